/*
 * Robolectric tests that launch the app, reach the game, then send device events as game JSON.
 * They check both the answer sent back, read with AppRun.n2j by event name, and the effect on
 * Android services, started activities, files, logs and the server. Every test launches afresh
 * through game().
 */
package com.lorriria.driverlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.media.AudioManager;

import com.lorriria.driverlibrary.activity.ModoGameWebviewActivity;
import com.lorriria.server.ModoServer;
import com.melleno.ysl.global.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Locale;

/** The device events JConnectN answers itself, sent by the game on J2N once it runs. */
@RunWith(RobolectricTestRunner.class)
public class JConnectNDeviceEventsTest {

    /**
     * Shared setup: launch the app and advance it to the running game.
     */
    private static AppRun game() {
        AppRun run = AppRun.launch();
        run.toGame();
        return run;
    }

    @Test
    public void clipboardAndVolumeAreSetAndAnswered() {
        AppRun run = game();
        run.game("{\"event\":\"setClipboardData\",\"data\":{\"content\":\"invite 42\"}}");
        // Success is answered with status as the number 1.
        assertTrue(AppRun.n2j("setClipboardData").contains("\"data\":{\"status\":1}"));
        ClipboardManager clip = run.activity.getSystemService(ClipboardManager.class);
        assertEquals("invite 42", clip.getPrimaryClip().getItemAt(0).getText().toString());

        run.game("{\"event\":\"setVolume\",\"data\":{\"volume\":0.2}}");
        assertTrue(AppRun.n2j("setVolume").contains("\"data\":{\"status\":1}"));
        AudioManager audio = run.activity.getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The fraction scales the music stream's maximum; if the maximum were 15, 0.2 would give
        // round(3.0) = 3.
        assertEquals(Math.round(0.2f * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void openUrlOpensTheGameWebPage() {
        AppRun run = game();
        // The page address points at the test server.
        String url = AppRun.SERVER.url() + "agreement/event.html?id=7&lang=en";
        run.game("{\"event\":\"openUrl\",\"data\":{\"url\":\"" + url + "\"}}");
        Intent page = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(ModoGameWebviewActivity.class.getName(), page.getComponent().getClassName());
        // The address is passed on unchanged as the url extra.
        assertEquals(url, page.getStringExtra("url"));
    }

    @Test
    public void languageAndAreaReachTheNextStart() {
        AppRun run = game();
        // Read before the language change so the test can check that this path is removed.
        String preload = run.engine().config.preloadPath;
        run.game("{\"event\":\"modoSetLang\",\"data\":{\"language\":\"kor\"}}");
        // These answers carry status as the string 1, unlike the clipboard and volume answers.
        assertTrue(AppRun.n2j("modoSetLang").contains("\"data\":{\"status\":\"1\"}"));
        // the game of the old language is dropped
        assertFalse(new File(preload).exists());
        run.game("{\"event\":\"modoSetGameArea\",\"data\":{\"area\":\"2002\"}}");
        assertTrue(AppRun.n2j("modoSetGameArea").contains("\"data\":{\"status\":\"1\"}"));

        // The restart shows both values were stored, because the package config request carries
        // them.
        AppRun again = LoadingAndZipTest.restart(run);
        ModoServer.Request config = AppRun.SERVER.last("pack/queryPackageConfig");
        assertEquals("kor", config.field("userLanguage"));
        assertEquals("2002", config.field("lastTimeGameId"));
        // kor becomes the Korea locale on the restarted activity.
        assertEquals(Locale.KOREA, again.activity.getResources().getConfiguration().locale);
    }

    @Test
    public void videoStatusIsTheLastLoadResult() {
        AppRun run = game();
        run.game("{\"event\":\"modoLoadVideoStatus\"}");
        // Before any load, the status answer has empty data.
        assertTrue(AppRun.n2j("modoLoadVideoStatus").contains("\"data\":{}"));
        run.game("{\"event\":\"modoLoadVideo\",\"data\":{\"type\":1}}");
        // The load answers asynchronously, so the test waits before asking for the status again.
        run.until("the load answer", () -> AppRun.n2j("modoLoadVideo") != null);
        run.game("{\"event\":\"modoLoadVideoStatus\"}");
        // After the load, the status is the string 0.
        assertTrue(AppRun.n2j("modoLoadVideoStatus").contains("\"data\":{\"status\":\"0\"}"));
    }

    @Test
    public void sdkOnEventInitAnswersAndAsksForAPushToken() {
        AppRun run = game();
        run.game("{\"event\":\"doJsReady\"}");
        run.game("{\"event\":\"sdkOnEventInit\"}");
        // Gives the background work time to answer and to ask for a push token.
        run.pump(300);
        assertTrue(AppRun.n2j("sdkOnEventInit").contains("\"data\":{\"status\":\"1\"}"));
        // the push service gives no token: the game gets no updated app info and nothing is posted
        assertTrue(AppRun.logged("FCMPushManager", "no push token"));
        assertNull(AppRun.n2j("sdkOnEvent"));
        // Without a token, nothing is sent to the token endpoint.
        assertTrue(AppRun.SERVER.requests("/user/event/token").isEmpty());
    }

    @Test
    public void jsErrorLogNamesTheTaggedModuleAndLayers() {
        AppRun run = game();
        run.game("{\"event\":\"tagModule\",\"data\":{\"module\":\"shop\"}}");
        run.game("{\"event\":\"tagLayerList\",\"data\":{\"layers\":[\"main\",\"shop\"]}}");
        // The error is raised through the engine rather than sent as game JSON.
        run.engine().callFromGame("@onJSError", "x is undefined");
        run.pump(100);
        assertTrue(AppRun.n2j("onJSError").contains("\"msg\":\"x is undefined\""));
        // The console log joins the tagged module, the layer list and the error text on one line,
        // in that order.
        assertTrue(AppRun.logged("ConsoleLog",
                "tagModule:{\"module\":\"shop\"}tagLayerList:{\"layers\":[\"main\",\"shop\"]}onJsError:x is undefined"));
    }

    @Test
    public void unknownEventIsAnsweredWithAnError() {
        AppRun run = game();
        run.game("{\"event\":\"modoFly\",\"data\":{}}");
        // An unknown event name is answered with an err text that names it.
        assertTrue(AppRun.n2j("modoFly").contains("\"err\":\"调用方法不存在，方法名：modoFly\""));
        // modoSetAdjustParam is known and left unanswered
        run.game("{\"event\":\"modoSetAdjustParam\",\"data\":{}}");
        assertNull(AppRun.n2j("modoSetAdjustParam"));
    }
}
