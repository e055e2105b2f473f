/*
 * Checks what the RN consent and login screens are given, read back through AppRun.shown, and how
 * a start behaves when the RN bundle cannot be downloaded. Each test launches the app against the
 * shared fake server. failNext is called before the launch, so the failures apply to that launch's
 * first requests for the path.
 */
package com.lorriria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import com.lorriria.server.ModoServer;
import com.melleno.ysl.global.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** What the RN login screen gets: push state, account history; and the start when the RN bundle can't be had. */
@RunWith(RobolectricTestRunner.class)
public class SdkLoginScreenTest {

    private static final ModoServer S = AppRun.SERVER;

    @Test
    public void pushStateFollowsTheNotificationSetting() {
        AppRun run = AppRun.launch();
        run.until("the consent screen", () -> AppRun.rnRunning("cacheProtocol"));
        // With notifications allowed, as they are by default, the consent screen gets pushState=1.
        assertTrue(AppRun.shown("cacheProtocol").contains("pushState=1"));
        // the user turns the app's notifications off
        shadowOf(run.activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        run.toLogin();
        // The login screen shows 0 after the setting changed, so the state is read again for each
        // screen and not kept from the consent screen.
        assertTrue(AppRun.shown("login").contains("pushState=0"));
    }

    @Test
    public void loginStillShowsWhenTheBundleCannotBeDownloaded() {
        // Two failures are queued for the bundle path.
        S.failNext(S.bundlePath(), 2);
        AppRun run = AppRun.launch();
        run.toLogin();
        // Exactly two requests show the app tried twice and then stopped, the last one answered
        // 404.
        assertEquals(2, S.requests(S.bundlePath()).size());
        assertEquals(404, S.last(S.bundlePath()).status);
        // No bundle file was written, yet toLogin still reached the login screen.
        assertFalse(new File(run.activity.getFilesDir(), "rnbundle/index.android.bundle").exists());
    }

    @Test
    public void accountLoggedInIsOfferedOnTheNextLoginScreen() {
        AppRun run = AppRun.launch();
        run.toLogin();
        // A first start has an empty account history.
        assertTrue(AppRun.shown("login").contains("accountHistory=[]"));
        run.rn("{\"event\":\"modoLogin\",\"data\":{\"userId\":\"u7\",\"username\":\"player7\",\"password\":\"pw7\","
                + "\"token\":\"tok-7\",\"loginType\":\"ACCOUNT\",\"platform\":\"modo\",\"unionId\":\"un7\",\"openId\":\"o7\"}}");
        run.until("the engine", () -> run.engine() != null);

        // The app is closed and launched again without toLogin; consent is already given, so the
        // login screen comes up on its own.
        run.controller.pause().stop().destroy();
        AppRun again = AppRun.launch();
        again.until("the login screen", () -> AppRun.rnRunning("\"login\""));
        String history = AppRun.shown("login");
        // The history is passed as the assertion message, so a failure shows what the screen got;
        // the saved username and password both come back.
        assertTrue(history, history.contains("\"username\":\"player7\""));
        assertTrue(history, history.contains("\"password\":\"pw7\""));
    }
}
