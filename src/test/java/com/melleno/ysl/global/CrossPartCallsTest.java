/*
 * Runs calls that cross from the game or the login screens into the app and the SDK, each from the
 * point its user would start it. These are a JS error after the package config is kept, a
 * cancelled Google sign-in, the push-auth request from the person-info screen, certification after
 * game login, and the agreement download on the login dialog. Answers to the login screens are
 * read with AppRun.rnEvent, and answers to the game with AppRun.n2j.
 */
package com.melleno.ysl.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.lorriria.sdk.activity.ModoReactPersonInfoActivity;
import com.lorriria.server.ModoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Values and answers that pass between the app, the bridge and the SDK, each run as its user runs it. */
@RunWith(RobolectricTestRunner.class)
public class CrossPartCallsTest {

    @Test
    public void jsErrorIsPostedAsErrorLogOnceThePackageConfigIsKept() {
        AppRun run = AppRun.launch();
        run.toGame();
        run.engine().callFromGame("@onJSError", "Uncaught TypeError: x is undefined");
        // The log is waited for because it only arrives some time after the error is raised.
        run.until("the error log", () -> AppRun.SERVER.last("/user/client/log") != null);
        ModoServer.Request log = AppRun.SERVER.last("/user/client/log");
        // the game's message with its JS-error prefix, and the load mode from the kept package config
        assertTrue(log.body.contains("106Uncaught TypeError: x is undefined"));
        assertTrue(log.body.contains("loadModeIs"));
    }

    @Test
    public void googleSignInCancelledAnswersFailed() {
        AppRun run = AppRun.launch();
        run.toLogin();
        // The Play Store package is installed before the request, and delivering RESULT_CANCELED
        // for the sign-in activity must answer requestGoogleData with status failed.
        AppRun.install(run.activity, "com.android.vending");
        run.rn("{\"event\":\"requestGoogleData\",\"data\":{}}");
        ShadowActivity.IntentForResult signIn = shadowOf(run.activity).getNextStartedActivityForResult();
        shadowOf(run.activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        run.pump(100);
        String answer = AppRun.rnEvent("\"event\":\"requestGoogleData\"");
        assertNotNull(answer);
        assertTrue(answer.contains("\"status\":\"failed\""));
    }

    @Test
    public void toPushAuthOpensTheNotificationSettingsOnce() {
        AppRun run = AppRun.launch();
        Application app = RuntimeEnvironment.getApplication();
        // Opens the person-info screen from the game activity and builds it from the started
        // intent, so toPushAuth is received while that screen exists.
        ModoReactPersonInfoActivity.open(run.activity, "com.melleno.ysl.global", "2.6.1");
        Intent open = shadowOf(run.activity).getNextStartedActivity();
        ModoReactPersonInfoActivity person = Robolectric.buildActivity(ModoReactPersonInfoActivity.class, open).setup().get();
        run.rn("{\"event\":\"toPushAuth\",\"data\":{}}");
        // Counts the notification-settings intents started by either the person-info activity or
        // the application, and exactly one must be started in total, whichever context starts it.
        int settings = 0;
        Intent started;
        while ((started = shadowOf(person).getNextStartedActivity()) != null) {
            if (Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(started.getAction())) {
                settings++;
            }
        }
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(started.getAction())) {
                settings++;
            }
        }
        assertEquals(1, settings);
        // The toPushAuth event must also be answered with status success.
        assertTrue(AppRun.rnEvent("\"event\":\"toPushAuth\"").contains("\"status\":\"success\""));
    }

    @Test
    public void certificationIsAnsweredWhenNoNameCheckIsNeeded() {
        AppRun run = AppRun.launch();
        run.toGame();
        // Logs in first, and with no name check needed, certification answers isAuth true.
        run.game("{\"event\":\"modoLogin\"}");
        run.game("{\"event\":\"modoCertification\"}");
        String answer = AppRun.n2j("modoCertification");
        assertNotNull(answer);
        assertTrue(answer.contains("\"isAuth\":true"));
    }

    @Test
    public void agreementDownloadWorksOnTheDialogLogin() {
        AppRun run = AppRun.launch();
        run.toLogin();
        // The agreement is downloaded into the app's files directory under its own file name,
        // en.html, and the answer carries that path.
        String url = AppRun.SERVER.url() + "agreement/en.html";
        run.rn("{\"event\":\"agreementDownload\",\"data\":{\"path\":\"" + url + "\"}}");
        run.until("the agreement answer", () -> AppRun.rnEvent("\"event\":\"agreementDownload\"") != null);
        String answer = AppRun.rnEvent("\"event\":\"agreementDownload\"");
        assertTrue(answer.contains(run.activity.getFilesDir().getPath() + "/en.html"));
    }
}
