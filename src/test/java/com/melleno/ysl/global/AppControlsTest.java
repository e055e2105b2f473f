/*
 * Checks three MainActivity behaviours through AppRun. The first is the back key: a double press
 * exits, and a shown dialog takes the key instead. The second is the clear-cache button: it opens
 * a popup, and the RN reload event then deletes the unpacked game and restarts the activity. The
 * third is the engine's pause and resume, read from the EgretNative log. Each test launches its
 * own AppRun, which resets the EventBus and the logs first.
 */
package com.melleno.ysl.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.lorriria.sdk.activity.ModoReactPopupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The back key, the clear-cache button and the engine's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class AppControlsTest {

    /**
     * Counts every toast shown in the application, which lets the back-key test tell a second
     * first-press toast from no toast at all.
     */
    private static int toasts() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getShownToasts().size();
    }

    /**
     * The first press only toasts tips_exit. After 2100 ms, past the 2 s window, a press counts as
     * a first press again and toasts a second time. A press right after that calls System.exit(0)
     * and finishes the activity.
     */
    @Test
    public void backTwiceWithinTwoSecondsExitsAndAShownScreenTakesTheKey() {
        AppRun run = AppRun.launch();
        run.until("the consent screen", () -> AppRun.rnRunning("cacheProtocol"));
        run.rn("{\"event\":\"protocolContiune\",\"data\":{}}");
        run.back();
        assertEquals(run.activity.getString(R.string.tips_exit), ShadowToast.getTextOfLatestToast());
        run.advance(2100);
        run.back(); // the 2 s are over: a first press again
        assertEquals(2, toasts());
        assertFalse(run.activity.isFinishing());
        // exitStatus traps System.exit, so the JVM keeps running and the status 0 is returned.
        assertEquals(Integer.valueOf(0), AppRun.exitStatus(run::back));
        assertTrue(run.activity.isFinishing());

        // The second launch goes on to grant permissions and waits for the login dialog. Two full
        // back presses sent to that dialog must not dismiss it and must not toast, so the count
        // stays at the 2 from the first part.
        AppRun later = AppRun.launch();
        later.grantPermissions(later.activity);
        later.until("the login screen", () -> AppRun.rnRunning("\"login\""));
        Dialog login = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 2; i++) {
            login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            later.pump(50);
        }
        assertTrue(login.isShowing());
        assertEquals(2, toasts());
        assertFalse(later.activity.isFinishing());
    }

    /**
     * The button opens ModoReactPopupActivity. Once the popup is built, the RN reload event
     * deletes the preload directory, finishes the activity and starts MainActivity again with
     * clearcache set to true and FLAG_ACTIVITY_CLEAR_TOP.
     */
    @Test
    public void clearCacheReloadDropsTheGameAndRestartsWithClearcache() {
        AppRun run = AppRun.launch();
        run.toGame();
        File game = new File(run.engine().config.preloadPath);
        assertTrue(game.isDirectory());
        View button = run.activity.findViewById(R.id.btn_clear_cache);
        assertTrue(button.isShown());
        button.performClick();
        Intent popup = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(ModoReactPopupActivity.class.getName(), popup.getComponent().getClassName());
        // The popup is created as Android would create it before RN sends reload.
        Robolectric.buildActivity(ModoReactPopupActivity.class, popup).setup();
        run.rn("{\"event\":\"reload\",\"data\":{}}");
        assertFalse(game.exists());
        assertTrue(run.activity.isFinishing());
        Intent restart = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("clearcache", false));
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void engineFollowsPauseAndResumeAndMessages50And49() {
        AppRun run = AppRun.launch();
        run.toGame();
        // The log is cleared so only what follows counts: the controller's pause and resume, then
        // EventBus messages 50 and 49, must give pause, resume, pause, resume in that order.
        ShadowLog.clear();
        run.controller.pause();
        run.controller.resume();
        AppRun.post(50, null);
        AppRun.post(49, null);
        List<String> engine = new ArrayList<>();
        // Only pause and resume lines are kept; other EgretNative lines, such as N2J messages, are
        // skipped.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EgretNative")) {
            if (item.msg.equals("pause") || item.msg.equals("resume")) {
                engine.add(item.msg);
            }
        }
        assertEquals(Arrays.asList("pause", "resume", "pause", "resume"), engine);
    }
}
