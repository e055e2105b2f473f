/*
 * Sends J2N events from the game side and checks their Android side effects. These cover the
 * notification check and the message-switch flow, the floating ball's red dot, links opened as
 * ACTION_VIEW intents, and the app agreement state. They also cover analytics passed on to
 * Firebase and Adjust, and the vibration patterns. Each test enters the game through AppRun,
 * changes the one shadow service or server setting it needs, and reads the game's answer with
 * run.answer.
 */
package com.melleno.ysl.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.google.gson.JsonObject;
import com.imuxuan.floatingview.FloatingView;
import com.lorriria.sdk.activity.ModoReactPushAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's requests for links, notifications and device services (J2N). */
@RunWith(RobolectricTestRunner.class)
public class BridgeMiscTest {

    @Test
    public void closeLoadingWithNotificationsOffAsksTheMessageSwitchOnce() {
        AppRun run = AppRun.inGame();
        NotificationManager notifications = (NotificationManager) run.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off and the server's message switch on, closeLoading asks the server
        // once and opens the push-auth screen, and the finally block turns the switch back off for
        // other tests.
        shadowOf(notifications).setNotificationsEnabled(false);
        AppRun.SERVER.setMessageSwitch(true);
        try {
            run.game("{\"event\":\"closeLoading\"}");
            run.until("the message switch", () -> AppRun.SERVER.last("/user/message/switch") != null);
            // The request body carries the SDK version string v2.6.1.
            assertTrue(AppRun.SERVER.last("/user/message/switch").body.contains("v2.6.1"));
            run.started(ModoReactPushAuthActivity.class.getName());
            // A second closeLoading must not ask the server again, so the request count stays at
            // 1.
            run.game("{\"event\":\"closeLoading\"}");
            assertEquals(1, AppRun.SERVER.requests("/user/message/switch").size());
        } finally {
            AppRun.SERVER.setMessageSwitch(false);
        }
    }

    @Test
    public void notificationStateIsQueriedAndTheRedDotReachesTheBall() {
        AppRun run = AppRun.inGame();
        NotificationManager notifications = (NotificationManager) run.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        run.game("{\"event\":\"modoQueryAuthStatus\"}");
        // Status 0 reflects the notifications being disabled.
        assertEquals("0", run.answer("modoQueryAuthStatus").get("status").getAsString());

        run.game("{\"event\":\"modoPushRedDot\",\"data\":{\"redPoint\":3}}");
        assertEquals("1", run.answer("modoPushRedDot").get("status").getAsString());
        // The red dot count of 3 reaches the floating ball as its message count.
        assertEquals(3, FloatingView.get().getMsgCount());
    }

    @Test
    public void questionsAndFanPageOpenTheirLinks() {
        AppRun run = AppRun.inGame();
        // Each link opens as an ACTION_VIEW intent carrying the given url as its data, and the
        // fan-page event also answers status 1.
        run.game("{\"event\":\"modoEnterQuestion\",\"data\":{\"status\":\"1\",\"url\":\"https://survey.example/q1\"}}");
        assertEquals("https://survey.example/q1", run.started(Intent.ACTION_VIEW).getDataString());
        run.game("{\"event\":\"modoEnterFanPage\",\"data\":{\"url\":\"https://fans.example/ysl\"}}");
        assertEquals("https://fans.example/ysl", run.started(Intent.ACTION_VIEW).getDataString());
        assertEquals("1", run.answer("modoEnterFanPage").get("status").getAsString());
    }

    @Test
    public void agreementIsQueriedAndAgreed() {
        AppRun run = AppRun.inGame();
        run.game("{\"event\":\"modoQueryAppAgreement\"}");
        JsonObject query = run.answer("modoQueryAppAgreement");
        // Before agreeing, the query answers -1 with the agree_text title, and after agree 1 it
        // answers 1, so the agreement is kept between queries.
        assertEquals("-1", query.get("status").getAsString());
        assertEquals(run.activity.getString(R.string.agree_text), query.get("title").getAsString());
        run.game("{\"event\":\"modoAgreeAppAgreement\",\"data\":{\"agree\":1}}");
        assertEquals("1", run.answer("modoAgreeAppAgreement").get("status").getAsString());
        run.game("{\"event\":\"modoQueryAppAgreement\"}");
        assertEquals("1", run.answer("modoQueryAppAgreement").get("status").getAsString());
    }

    @Test
    public void analyticsEventsReachFirebaseAndAdjust() {
        AppRun run = AppRun.inGame();
        // Only Android events are passed on to Firebase, so ios_only, sent with platform iOS, must
        // not appear. The numeric param 5 is logged as level=5.0.
        run.game("{\"event\":\"sdk2Firebase\",\"data\":{\"evenCode\":\"level_up\",\"platform\":\"Android\","
                + "\"param\":{\"level\":5,\"hero\":\"mage\"}}}");
        run.game("{\"event\":\"sdk2Firebase\",\"data\":{\"evenCode\":\"ios_only\",\"platform\":\"iOS\"}}");
        // Adjust gets the eventToken with stage=boss among its parameters.
        run.game("{\"event\":\"sdk2Adjust\",\"data\":{\"eventToken\":\"abc123\",\"stage\":\"boss\"}}");
        String firebase = String.join("\n", ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).toList());
        assertTrue(firebase, firebase.startsWith("logEvent level_up ") && firebase.contains("level=5.0")
                && firebase.contains("hero=mage") && !firebase.contains("ios_only"));
        assertTrue(ShadowLog.getLogsForTag("Adjust").stream().anyMatch(l ->
                l.msg.startsWith("trackEvent abc123 ") && l.msg.contains("stage=boss")));
    }

    @Test
    public void longAndShortVibrationsUseTheirPatterns() {
        AppRun run = AppRun.inGame();
        Vibrator vibrator = (Vibrator) run.activity.getSystemService(Context.VIBRATOR_SERVICE);
        run.game("{\"event\":\"modoVibrateLong\"}");
        // The long vibration uses the pattern {500, 3000} and the short one {100, 500}, and each
        // answers status 1.
        assertArrayEquals(new long[]{500, 3000}, shadowOf(vibrator).getPattern());
        assertEquals("1", run.answer("modoVibrateLong").get("status").getAsString());
        run.game("{\"event\":\"modoVibrateShort\"}");
        assertArrayEquals(new long[]{100, 500}, shadowOf(vibrator).getPattern());
        assertEquals("1", run.answer("modoVibrateShort").get("status").getAsString());
    }
}
