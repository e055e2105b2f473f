/*
 * Checks the first start end to end. Once the app is in the game, the root frame's first child
 * shows the server's game URL, the package-config and token-check requests have been made, and the
 * game's init event is answered through n2j with a message that contains that URL.
 */
package com.melleno.ysl.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void firstStartReachesTheGame() {
        AppRun run = AppRun.launch();
        run.toGame();
        TextView game = (TextView) run.engine().getRootFrameLayout().getChildAt(0);
        assertEquals(AppRun.SERVER.gameUrl(), game.getText().toString());
        assertNotNull(AppRun.SERVER.last("pack/queryPackageConfig"));
        assertNotNull(AppRun.SERVER.last("/account/login/byAppId"));
        run.game("{\"event\":\"init\"}");
        assertTrue(AppRun.n2j("init").contains(AppRun.SERVER.gameUrl()));
    }
}
