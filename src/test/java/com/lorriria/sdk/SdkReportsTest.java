/*
 * Follows the SDK's server calls during the app start: device activation and add after the token
 * check, track events, the BI attribute report and the reports of answered requests. Requests are
 * found in the fake server's log by path. last gives the newest request, and field and header read
 * its parameters. Where it can, each check compares values between two recorded requests, so the
 * tests do not depend on the ids the server hands out.
 */
package com.lorriria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.server.ModoServer;
import com.melleno.ysl.global.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** The SDK's start-up calls and reports, run from the app's first start. */
@RunWith(RobolectricTestRunner.class)
public class SdkReportsTest {

    private static final ModoServer S = AppRun.SERVER;

    /**
     * Scans the track requests in log order and returns the first whose event field matches, or
     * null while none has arrived; the until loops poll on that null.
     */
    private static ModoServer.Request track(String event) {
        for (ModoServer.Request r : S.requests("/user/event/track")) {
            if (event.equals(r.field("event"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void afterTheTokenCheckTheDeviceIsActivatedAndAdded() throws ReflectiveOperationException {
        // a fresh process: the SDK has no app id before its init
        Field appId0 = ModoUtil.class.getDeclaredField("mAppid");
        appId0.setAccessible(true);
        appId0.set(null, null);
        AppRun run = AppRun.launch();
        run.toGame();
        // The two device reports may arrive in either order, so the wait needs both.
        run.until("the device reports", () -> S.last("/user/device/active") != null && S.last("/user/device/add") != null);
        ModoServer.Request login = S.last("/account/login/byAppId");
        String appId = login.field("appId");
        String deviceId = login.field("deviceId");
        // The token the server issued is read from the data object of the login answer.
        JsonObject user = JsonParser.parseString(login.answer).getAsJsonObject().getAsJsonObject("data");

        ModoServer.Request add = S.last("/user/device/add");
        // The add request carries the token from that answer, and the same appId and deviceId as
        // the login.
        assertEquals(user.get("token").getAsString(), add.header("token"));
        assertEquals(appId, add.field("appId"));
        assertEquals(deviceId, add.field("deviceId"));
        ModoServer.Request active = S.last("/user/device/active");
        // The active request is checked against the literal token tok-1.
        assertEquals("tok-1", active.header("token"));
        assertEquals(appId, active.field("appId"));
        assertEquals(deviceId, active.field("deviceId"));
        // the SDK config came with the package config: ModoUtil.init asks for it no more
        assertTrue(S.requests("/user/config/query").isEmpty());
    }

    @Test
    public void trackEventsCarryAppDeviceEventAndData() {
        // left by the update prompt of the version before (2.5.0 -> 2.6.1)
        String record = "{\"update_time\":1700000000,\"sdk_version_before\":\"2.5.0\",\"sdk_version_after\":\"2.6.1\"}";
        // commit writes synchronously, so the record is in the "config" preferences before the
        // launch reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("force_update", record).commit();
        AppRun run = AppRun.launch();
        run.toGame();
        String appId = S.last("/account/login/byAppId").field("appId");
        String deviceId = S.last("/account/login/byAppId").field("deviceId");
        // The game's modoLogin is answered after 200 ms, so the looper is idled for that long
        // before polling for the track.
        run.game("{\"event\":\"modoLogin\",\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        run.until("the force-update track", () -> track("force_update") != null);
        ModoServer.Request update = track("force_update");
        assertEquals(appId, update.field("appId"));
        assertEquals(deviceId, update.field("deviceId"));
        // The stored record is sent unchanged as the data field.
        assertEquals(record, update.field("data"));

        // The floating ball is found under the content view and clicked like a user tap.
        AppRun.find(run.activity.findViewById(android.R.id.content), FloatingMagnetView.class).performClick();
        run.until("the ball track", () -> track("click_floatingball") != null);
        ModoServer.Request click = track("click_floatingball");
        assertEquals(appId, click.field("appId"));
        assertEquals(deviceId, click.field("deviceId"));
        // The click's data is JSON that carries an event_time.
        assertTrue(JsonParser.parseString(click.field("data")).getAsJsonObject().has("event_time"));
    }

    @Test
    public void biCommonReportIsSentUnlessTheServerForbidsIt() {
        AppRun run = AppRun.launch();
        // Only consent is given; the attribute report does not need the login.
        run.consent();
        run.until("the BI attributes", () -> S.last("/user/bi/report/attr") != null);
        ModoServer.Request config = S.last("pack/queryPackageConfig");
        ModoServer.Request attr = S.last("/user/bi/report/attr");
        // session0 and deviceId must match the package config request from the same start.
        assertEquals(config.field("session0"), attr.field("session0"));
        assertEquals(config.field("deviceId"), attr.field("deviceId"));
        assertEquals("com.melleno.ysl.global", attr.field("packageName"));

        // Reset in finally so that the static server does not forbid reports in later tests.
        S.forbidReports(true);
        try {
            run.controller.pause().stop().destroy();
            AppRun again = AppRun.launch();
            again.until("the login screen", () -> AppRun.rnRunning("\"login\""));
            // The 300 ms pump gives a report time to go out, so its absence is meaningful.
            again.pump(300);
            // The package config is still queried, so the missing report follows from the server's
            // answer and not from a start that never got that far.
            assertTrue(S.last("pack/queryPackageConfig") != null);
            assertTrue(S.requests("/user/bi/report/attr").isEmpty());
        } finally {
            S.forbidReports(false);
        }
    }

    @Test
    public void answeredRequestsAreReportedButNotTheReports() {
        AppRun run = AppRun.launch();
        run.toLogin();
        run.pump(300);
        boolean packReported = false;
        // Every event report must be a network_request sent with the netRequest header, and none
        // may report a call to the event report path itself.
        for (ModoServer.Request r : S.requests("/user/bi/report/event")) {
            JsonObject attr = r.json().getAsJsonObject("attr");
            String url = attr.get("url").getAsString();
            assertEquals("network_request", r.field("event_key"));
            assertEquals("1", r.header("netRequest"));
            assertFalse(url, url.contains("/user/bi/report/event"));
            // The |= keeps the flag once any report covers the package config call answered with
            // code 200.
            packReported |= url.endsWith("pack/queryPackageConfig") && attr.get("code").getAsInt() == 200;
        }
        assertTrue(packReported);
    }
}
