package com.melleno.ysl.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.lorriria.sdk.activity.ModoReactErrorToastActivity;
import com.lorriria.sdk.activity.ModoReactPersonInfoActivity;
import com.lorriria.sdk.contents.ModoUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The EventBus messages MainActivity handles, posted as their senders post them. */
@RunWith(RobolectricTestRunner.class)
public class AppEventsTest {

    private static void post(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        EventBus.getDefault().post(message);
    }

    /** The next activity the app started with this class name, or this data uri prefix. */
    private static Intent started(AppRun run, String what) {
        Intent intent;
        while ((intent = shadowOf(run.activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null ? what.equals(intent.getComponent().getClassName())
                    : String.valueOf(intent.getDataString()).startsWith(what)) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void gameLoadErrorOpensTheErrorToastWhoseReloadRestarts() {
        AppRun run = AppRun.launch();
        run.toGame();
        run.engine().callFromGame("@onError", "{\"error\":\"load\",\"url\":\"js/main.js\"}");
        run.pump(100);
        Intent toast = started(run, ModoReactErrorToastActivity.class.getName());
        assertEquals(run.activity.getString(R.string.load_error), toast.getStringExtra("errorInfo"));
        assertEquals("1", toast.getStringExtra("needRepair"));
        Robolectric.buildActivity(ModoReactErrorToastActivity.class, toast).setup();
        run.rn("{\"event\":\"reload\",\"data\":{}}");
        assertTrue(run.activity.isFinishing());
        assertNotNull(started(run, MainActivity.class.getName()));
    }

    @Test
    public void platformMessagesExitUpdatePushAndOpenScreens() {
        AppRun run = AppRun.launch();
        run.toGame();
        run.game("{\"event\":\"doJsReady\",\"data\":{}}");
        post(35, "push-token-1"); // FCMPushManager, when Firebase hands out a token
        String push = AppRun.n2j("sdkOnEvent");
        assertTrue(push.contains("updateAppInfo") && push.contains("push-token-1"));

        post(16, null);
        assertNotNull(started(run, "market://details?id=com.melleno.ysl.global"));
        assertTrue(com.lorriria.sdk.util.SPUtil.getInstance(run.activity).getString(ModoUtil.FORCE_UPDATE_INFO).contains("2.6.1"));

        // A tapped notification brings the app back with its page (FCMNoticeUtil posts 33).
        run.controller.newIntent(new Intent(run.activity, MainActivity.class).putExtra("toPageType", "userSign"));
        run.pump(100);
        Robolectric.buildActivity(ModoReactPersonInfoActivity.class, started(run, ModoReactPersonInfoActivity.class.getName())).setup();
        assertTrue(AppSteps.running("personalCenter", "toPageType=userSign"));

        post(34, null);
        assertNotNull(started(run, MainActivity.class.getName()));

        assertEquals(Integer.valueOf(0), AppSteps.exitStatus(() -> post(4, null)));
        assertTrue(run.activity.isFinishing());
    }

    @Test
    public void personCenterOrdersAndRedDotsReachBillingAndTheBall() throws Exception {
        AppRun run = AppRun.launch();
        run.toGame();
        run.gameLogin();
        AppRun.find(run.activity.findViewById(android.R.id.content), FloatingMagnetView.class).performClick();
        Robolectric.buildActivity(ModoReactPersonInfoActivity.class, started(run, ModoReactPersonInfoActivity.class.getName())).setup();
        // A paid order that was never delivered.
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase("{\"orderId\":\"GPA.1\","
                + "\"productId\":\"gem_60\",\"purchaseToken\":\"pt-1\",\"purchaseState\":0,\"purchaseTime\":1700000000000,"
                + "\"obfuscatedAccountId\":\"cp-order-1\",\"obfuscatedProfileId\":\"1700000000\"}", "sig")));
        try {
            run.rn("{\"event\":\"failOrder\",\"data\":{}}");
            run.until("the failed orders", () -> AppRun.rnEvent("\"event\":\"failOrder\"") != null);
            assertTrue(AppRun.rnEvent("\"event\":\"failOrder\"").contains("cp-order-1"));

            run.rn("{\"event\":\"orderRedelivery\",\"data\":{}}");
            run.until("the redelivery", () -> AppRun.rnEvent("\"event\":\"orderRedelivery\"") != null);
            assertTrue(AppRun.rnEvent("\"event\":\"orderRedelivery\"").contains("\"status\":\"success\""));
            assertTrue(AppRun.SERVER.last("/pay/order/success/google").body.contains("cp-order-1"));
        } finally {
            BillingClient.setPurchasesForTest(Collections.emptyList());
        }

        run.rn("{\"event\":\"updateTaskData\",\"data\":{\"redPoint\":3}}");
        run.rn("{\"event\":\"modoPushRedDot\",\"data\":{}}");
        assertTrue(AppRun.rnEvent("\"event\":\"modoPushRedDot\"").contains("\"redPoint\":3"));
    }
}
