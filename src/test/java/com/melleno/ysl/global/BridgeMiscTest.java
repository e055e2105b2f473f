package com.melleno.ysl.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.imuxuan.floatingview.FloatingView;
import com.lorriria.sdk.activity.ModoConversationWebviewActivity;
import com.lorriria.sdk.activity.ModoReactEvaluationActivity;
import com.lorriria.sdk.activity.ModoReactPolicyActivity;
import com.lorriria.sdk.activity.ModoReactPopupActivity;
import com.lorriria.sdk.activity.ModoReactPushAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** The game's requests for screens, links, notifications and device services (J2N). */
@RunWith(RobolectricTestRunner.class)
public class BridgeMiscTest {

    @Test
    public void closeLoadingWithNotificationsOffAsksTheMessageSwitchOnce() {
        AppRun run = BridgeRun.inGame();
        NotificationManager notifications = (NotificationManager) run.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        AppRun.SERVER.setMessageSwitch(true);
        try {
            run.game("{\"event\":\"closeLoading\"}");
            run.until("the message switch", () -> AppRun.SERVER.last("/user/message/switch") != null);
            assertTrue(AppRun.SERVER.last("/user/message/switch").body.contains("v2.6.1"));
            BridgeRun.started(run, ModoReactPushAuthActivity.class.getName());
            run.game("{\"event\":\"closeLoading\"}");
            assertEquals(1, AppRun.SERVER.requests("/user/message/switch").size());
        } finally {
            AppRun.SERVER.setMessageSwitch(false);
        }
    }

    @Test
    public void notificationStateIsQueriedAndAskedForAndTheRedDotReachesTheBall() {
        AppRun run = BridgeRun.inGame();
        NotificationManager notifications = (NotificationManager) run.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        run.game("{\"event\":\"modoQueryAuthStatus\"}");
        assertEquals("0", BridgeRun.answer(run, "modoQueryAuthStatus").get("status").getAsString());
        run.game("{\"event\":\"modoShowNotifyAuth\"}");
        BridgeRun.open(ModoReactPushAuthActivity.class, BridgeRun.started(run, ModoReactPushAuthActivity.class.getName()));
        assertTrue(AppRun.rnRunning("pushAuth"));
        shadowOf(notifications).setNotificationsEnabled(true); // the user allows them, then closes the screen
        run.rn("{\"event\":\"noticeToastClose\",\"data\":{}}");
        assertEquals("1", BridgeRun.answer(run, "modoShowNotifyAuth").get("status").getAsString());

        run.game("{\"event\":\"modoPushRedDot\",\"data\":{\"redPoint\":3}}");
        assertEquals("1", BridgeRun.answer(run, "modoPushRedDot").get("status").getAsString());
        assertEquals(3, FloatingView.get().getMsgCount());
    }

    @Test
    public void conversationOpensCustomerServiceWithTheGameDataAndTheDevice() throws Exception {
        AppRun run = BridgeRun.inGame();
        run.game("{\"event\":\"showConversation\",\"data\":{\"gameUser\":{\"gameId\":\"1001\",\"language\":\"en\","
                + "\"sdkOpenId\":\"op-9\"},\"gameUserRole\":{\"gameId\":\"1001\"},\"isH5\":0}}");
        Intent open = BridgeRun.started(run, ModoConversationWebviewActivity.class.getName());
        String url = open.getStringExtra("url");
        String prefix = AppRun.SERVER.url() + "customer?data=";
        assertTrue(url, url.startsWith(prefix));
        JsonObject data = JsonParser.parseString(URLDecoder.decode(url.substring(prefix.length()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        assertEquals("op-9", data.getAsJsonObject("gameUser").get("sdkOpenId").getAsString());
        assertEquals("com.melleno.ysl.global", data.getAsJsonObject("extra").get("packageId").getAsString());
        ModoConversationWebviewActivity page = BridgeRun.open(ModoConversationWebviewActivity.class, open).get();
        WebView web = page.findViewById(R.id.pay_wb);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void questionsAndFanPageOpenTheirLinks() {
        AppRun run = BridgeRun.inGame();
        run.game("{\"event\":\"modoEnterQuestion\",\"data\":{\"status\":\"1\",\"url\":\"https://survey.example/q1\"}}");
        assertEquals("https://survey.example/q1", BridgeRun.started(run, Intent.ACTION_VIEW).getDataString());
        run.game("{\"event\":\"modoEnterFanPage\",\"data\":{\"url\":\"https://fans.example/ysl\"}}");
        assertEquals("https://fans.example/ysl", BridgeRun.started(run, Intent.ACTION_VIEW).getDataString());
        assertEquals("1", BridgeRun.answer(run, "modoEnterFanPage").get("status").getAsString());
    }

    @Test
    public void scoreOpensTheEvaluationScreenWithTheGamesButton() {
        AppRun run = BridgeRun.inGame();
        run.game("{\"event\":\"modoScore\",\"data\":{\"evaluateType\":2,\"btnConfig\":{\"btnColor\":\"#ff0000\","
                + "\"btnText\":\"Rate\"},\"copywriting\":[\"Like it?\"],\"imgUrl\":\"https://img.example/s.png\"}}");
        BridgeRun.open(ModoReactEvaluationActivity.class, BridgeRun.started(run, ModoReactEvaluationActivity.class.getName()));
        assertTrue(ShadowLog.getLogsForTag("ReactNativeJS").stream().anyMatch(l -> l.msg.startsWith("Running \"evaluation\"")
                && l.msg.contains("evaluateType=2") && l.msg.contains("btnColor=#ff0000") && l.msg.contains("copywriting=[Like it?]")
                && l.msg.contains("game=YSL")));
    }

    @Test
    public void agreementIsQueriedAgreedAndShown() {
        AppRun run = BridgeRun.inGame();
        run.game("{\"event\":\"modoQueryAppAgreement\"}");
        JsonObject query = BridgeRun.answer(run, "modoQueryAppAgreement");
        assertEquals("-1", query.get("status").getAsString());
        assertEquals(run.activity.getString(R.string.agree_text), query.get("title").getAsString());
        run.game("{\"event\":\"modoAgreeAppAgreement\",\"data\":{\"agree\":1}}");
        assertEquals("1", BridgeRun.answer(run, "modoAgreeAppAgreement").get("status").getAsString());
        run.game("{\"event\":\"modoQueryAppAgreement\"}");
        assertEquals("1", BridgeRun.answer(run, "modoQueryAppAgreement").get("status").getAsString());

        run.game("{\"event\":\"modoShowAppAgreement\"}");
        BridgeRun.open(ModoReactPolicyActivity.class, BridgeRun.started(run, ModoReactPolicyActivity.class.getName()));
        assertTrue(AppRun.rnRunning("policy"));
        run.rn("{\"event\":\"agreementAgree\",\"data\":{}}");
        assertEquals("1", BridgeRun.answer(run, "modoShowAppAgreement").get("status").getAsString());
    }

    @Test
    public void analyticsEventsReachFirebaseAndAdjust() {
        AppRun run = BridgeRun.inGame();
        run.game("{\"event\":\"sdk2Firebase\",\"data\":{\"evenCode\":\"level_up\",\"platform\":\"Android\","
                + "\"param\":{\"level\":5,\"hero\":\"mage\"}}}");
        run.game("{\"event\":\"sdk2Firebase\",\"data\":{\"evenCode\":\"ios_only\",\"platform\":\"iOS\"}}");
        run.game("{\"event\":\"sdk2Adjust\",\"data\":{\"eventToken\":\"abc123\",\"stage\":\"boss\"}}");
        String firebase = String.join("\n", ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).toList());
        assertTrue(firebase, firebase.startsWith("logEvent level_up ") && firebase.contains("level=5.0")
                && firebase.contains("hero=mage") && !firebase.contains("ios_only"));
        assertTrue(ShadowLog.getLogsForTag("Adjust").stream().anyMatch(l ->
                l.msg.startsWith("trackEvent abc123 ") && l.msg.contains("stage=boss")));
    }

    @Test
    public void longAndShortVibrationsUseTheirPatterns() {
        AppRun run = BridgeRun.inGame();
        Vibrator vibrator = (Vibrator) run.activity.getSystemService(Context.VIBRATOR_SERVICE);
        run.game("{\"event\":\"modoVibrateLong\"}");
        assertArrayEquals(new long[]{500, 3000}, shadowOf(vibrator).getPattern());
        assertEquals("1", BridgeRun.answer(run, "modoVibrateLong").get("status").getAsString());
        run.game("{\"event\":\"modoVibrateShort\"}");
        assertArrayEquals(new long[]{100, 500}, shadowOf(vibrator).getPattern());
        assertEquals("1", BridgeRun.answer(run, "modoVibrateShort").get("status").getAsString());
    }

    @Test
    public void clearResCacheReloadAnswersOneAndRestartsWithACleanCache() {
        AppRun run = BridgeRun.inGame();
        run.game("{\"event\":\"clearResCache\"}");
        Intent popup = BridgeRun.started(run, ModoReactPopupActivity.class.getName());
        assertEquals("cache", popup.getStringExtra("type"));
        BridgeRun.open(ModoReactPopupActivity.class, popup);
        run.rn("{\"event\":\"reload\",\"data\":{}}");
        assertEquals(1, BridgeRun.answer(run, "clearResCache").get("status").getAsInt());
        assertTrue(run.activity.isFinishing());
        assertTrue(BridgeRun.started(run, MainActivity.class.getName()).getBooleanExtra("clearcache", false));
    }
}
