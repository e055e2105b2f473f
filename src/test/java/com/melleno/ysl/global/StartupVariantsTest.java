/*
 * Robolectric tests of start-up branches, each chosen by setting a mode on the shared server
 * before AppRun.launch() and consent. The branches are package-config answers of maintenance,
 * failure, empty or dropped, failing token checks, the saved React Native bundle, and the game's
 * loading reports. The tests wait on effects they can observe: requests the server logged, dialogs
 * through ShadowDialog, ReactNativeJS log lines through ShadowLog, and the errorInfo extra of the
 * error-toast activity. The @After method undoes the modes, because the server object persists
 * from one test to the next.
 */
package com.melleno.ysl.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.sdk.activity.ModoReactErrorToastActivity;
import com.lorriria.server.ModoServer;
import com.lorriria.server.ModoServer.PackMode;
import com.melleno.ysl.global.utils.SdkMaintenanceDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Start-up variants: package-config answers, token check, RN bundle, the game's loading. */
@RunWith(RobolectricTestRunner.class)
public class StartupVariantsTest {
    private static final ModoServer SERVER = AppRun.SERVER;
    /**
     * The login answer fed back once per round in the token-check test.
     */
    private static final String DEVICE_LOGIN = "{\"event\":\"deviceLogin\",\"data\":{\"userId\":\"u1\",\"username\":"
            + "\"guest1\",\"token\":\"tok-1\",\"loginType\":\"DEVICE\",\"platform\":\"device\",\"unionId\":\"un1\",\"openId\":\"o1\"}}";

    @After
    public void resetServer() {
        // Without this, a test's failing or maintenance mode would carry over into the next test
        // on the shared server.
        SERVER.packConfigMode(PackMode.SUCCESS, 0).failNext("/account/login/byAppId", 0);
    }

    @Test
    public void maintenanceAnswerShowsTheNoticeAndAsksAgainAMinuteLater() {
        SERVER.packConfigMode(PackMode.MAINTENANCE, 1);
        AppRun run = AppRun.launch();
        run.consent();
        run.until("the maintenance notice", () -> ShadowDialog.getLatestDialog() instanceof SdkMaintenanceDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // After a short pump there must still be only one config request, because the retry is
        // delayed.
        run.pump(300);
        assertEquals(1, configRequests().size());
        // Advances the main looper's clock by 60 seconds and runs the tasks that fall due, so the
        // delayed retry happens without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        run.until("the retry", () -> configRequests().size() == 2);
        // The retry's answer lets start-up proceed: the login screen runs and the notice is
        // dismissed.
        run.until("the login screen", () -> AppRun.rnRunning("\"login\""));
        assertFalse(notice.isShowing());
    }

    @Test
    public void failedAnswersAlternateWithTheStandbyHostThenReportMinus1Minus2() {
        SERVER.packConfigMode(PackMode.FAIL, 4);
        AppRun run = AppRun.launch();
        run.consent();
        String error = errorToast(run);
        List<String> hosts = configRequests();
        assertEquals(4, hosts.size());
        // Each consecutive pair of paths must differ in whether it starts with /standby/, so four
        // requests alternate main, standby, main, standby or the reverse. The path list is the
        // failure message.
        for (int i = 1; i < 4; i++) {
            assertTrue(hosts.toString(), hosts.get(i).startsWith("/standby/") != hosts.get(i - 1).startsWith("/standby/"));
        }
        // Failed answers and empty answers both end with the suffix -1-2, while dropped
        // connections give -1-1.
        assertEquals(run.activity.getString(R.string.init_fail) + "-1-2", error);
    }

    @Test
    public void emptyAnswersReportMinus1Minus2() {
        SERVER.packConfigMode(PackMode.EMPTY, 4);
        AppRun run = AppRun.launch();
        run.consent();
        assertEquals(run.activity.getString(R.string.init_fail) + "-1-2", errorToast(run));
    }

    @Test
    public void failedRequestsReportMinus1Minus1() {
        // The count is set high so that every request stays dropped, however often the client
        // retries.
        SERVER.packConfigMode(PackMode.DROP, 100); // the client may retry a dropped connection itself
        AppRun run = AppRun.launch();
        run.consent();
        assertEquals(run.activity.getString(R.string.init_fail) + "-1-1", errorToast(run));
    }

    @Test
    public void failedTokenChecksLogInAgainThenReportMinus4() {
        // The first four token checks fail, and after each failure the login screen is shown
        // again.
        SERVER.failNext("/account/login/byAppId", 4);
        AppRun run = AppRun.launch();
        run.consent();
        // Round n waits for the n-th login screen, answers it with DEVICE_LOGIN, then waits for
        // the n-th token-check request. After four failures the toast reads init_fail followed by
        // "-4".
        for (int round = 1; round <= 4; round++) {
            // Copies round into an effectively final local so the lambdas can use it.
            int shown = round;
            run.until("login screen " + round, () -> loginScreens() == shown);
            run.rn(DEVICE_LOGIN);
            run.until("token check " + round, () -> SERVER.requests("/account/login/byAppId").size() == shown);
        }
        assertEquals(run.activity.getString(R.string.init_fail) + "-4", errorToast(run));
        // The package config was asked for four times in all, as many times as the token check.
        assertEquals(4, configRequests().size());
    }

    @Test
    public void rnBundleIsSavedBeforeTheLoginScreen() throws Exception {
        AppRun run = AppRun.launch();
        run.toLogin();
        assertNotNull(SERVER.last(SERVER.bundlePath()));
        // The bundle must already be on disk under files/rnbundle. Its content starts with a
        // marker naming the path it was served from.
        File saved = new File(run.activity.getFilesDir(), "rnbundle/index.android.bundle");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").startsWith("// RN bundle " + SERVER.bundlePath()));
    }

    @Test
    public void gameReadyProgressAndCloseLoadingAreAnsweredAndReported() {
        AppRun run = AppRun.launch();
        run.toGame();
        run.game("{\"event\":\"doJsReady\"}");
        JsonObject ready = JsonParser.parseString(AppRun.n2j("doJsReady")).getAsJsonObject().getAsJsonObject("data");
        assertEquals("2.6.1", ready.get("appVersion").getAsString());
        // The number 2006001 is version 2.6.1 coded as major times 1000000 plus minor times 1000
        // plus patch.
        assertEquals(2006001, ready.get("appVersionNum").getAsInt());
        assertTrue(ready.getAsJsonArray("functionParameters").toString().contains("\"gameVideo\""));
        // The deviceId given to the game must equal the one the token check sent.
        assertEquals(SERVER.last("/account/login/byAppId").field("deviceId"),
                ready.getAsJsonObject("equipmentInfo").get("deviceId").getAsString());
        run.game("{\"event\":\"runProgress\",\"data\":{\"total\":60,\"cur\":30,\"proText\":\"\",\"tipText\":\"\"}}");
        run.game("{\"event\":\"closeLoading\"}");
        run.until("the last report", () -> reports().contains("third_loading_bar 1"));
        // The order of the reports is fixed: three first_loading_bar steps, two sec_loading_bar
        // steps, then third_loading_bar 1 after closeLoading.
        assertEquals(List.of("first_loading_bar 25", "first_loading_bar 50", "first_loading_bar 100",
                "sec_loading_bar 下载游戏", "sec_loading_bar 解压游戏", "third_loading_bar 1"), reports());
    }

    @Test
    public void loadingStillRunningAfterAMinuteIsReportedAsSlow() {
        AppRun run = AppRun.launch();
        run.toGame();
        run.game("{\"event\":\"runProgress\",\"data\":{\"total\":10,\"cur\":1,\"proText\":\"\",\"tipText\":\"\"}}");
        // Loading is left at 1 of 10 for a minute of looper time, which must produce the slow
        // report, step 2. A later close then reports 2.1 and never the normal 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        run.until("the slow report", () -> reports().contains("third_loading_bar 2"));
        run.game("{\"event\":\"closeLoading\"}");
        run.until("the late close", () -> reports().contains("third_loading_bar 2.1"));
        assertFalse(reports().contains("third_loading_bar 1"));
    }

    /** The loading reports at pack/report, as "event step". */
    private static List<String> reports() {
        // The list is kept in request order so that tests can compare exact sequences. The step is
        // read from the request's _step field.
        List<String> list = new ArrayList<>();
        for (ModoServer.Request r : SERVER.requests()) {
            if (r.path.endsWith("pack/report")) {
                list.add(r.field("event") + " " + r.field("_step"));
            }
        }
        return list;
    }

    private static int loginScreens() {
        int n = 0;
        // Counts the ReactNativeJS lines announcing that the login app runs, so the count rises by
        // one each time the login screen is shown.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNativeJS")) {
            if (item.msg.startsWith("Running \"login\"")) {
                n++;
            }
        }
        return n;
    }

    /** Paths of the package-config requests, main or standby host. */
    private static List<String> configRequests() {
        List<String> paths = new ArrayList<>();
        for (ModoServer.Request r : SERVER.requests()) {
            if (r.path.endsWith("pack/queryPackageConfig")) {
                paths.add(r.path);
            }
        }
        return paths;
    }

    /** The text of the error toast the start-up opens (ModoReactErrorToastActivity). */
    private static String errorToast(AppRun run) {
        // The message is read from the errorInfo extra of the intent that started the error-toast
        // activity.
        return run.started(ModoReactErrorToastActivity.class.getName()).getStringExtra("errorInfo");
    }
}
