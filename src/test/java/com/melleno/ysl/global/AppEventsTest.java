/*
 * Posts the EventBus Message codes MainActivity reacts to, along with game and RN messages. It
 * then checks their effects through AppRun: screens started, N2J and RN events logged, a
 * preference written, and the exit status. The failed-order test also sets the billing client's
 * purchase list, and empties it again in finally so later tests find no leftover purchase.
 */
package com.melleno.ysl.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.lorriria.sdk.activity.ModoReactErrorToastActivity;
import com.lorriria.sdk.activity.ModoReactPersonInfoActivity;
import com.lorriria.sdk.contents.ModoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** The EventBus messages MainActivity handles, posted as their senders post them. */
@RunWith(RobolectricTestRunner.class)
public class AppEventsTest {

    @Test
    public void gameLoadErrorOpensTheErrorToast() {
        AppRun run = AppRun.launch();
        run.toGame();
        run.engine().callFromGame("@onError", "{\"error\":\"load\",\"url\":\"js/main.js\"}");
        run.pump(100);
        Intent toast = run.started(ModoReactErrorToastActivity.class.getName());
        assertEquals(run.activity.getString(R.string.load_error), toast.getStringExtra("errorInfo"));
        assertEquals("1", toast.getStringExtra("needRepair"));
    }

    @Test
    public void platformMessagesExitUpdatePushAndStart() {
        AppRun run = AppRun.launch();
        run.toGame();
        // The game reports ready before the token is posted; the token then reaches the game as an
        // sdkOnEvent message carrying updateAppInfo.
        run.game("{\"event\":\"doJsReady\",\"data\":{}}");
        AppRun.post(35, "push-token-1"); // FCMPushManager, when Firebase hands out a token
        String push = AppRun.n2j("sdkOnEvent");
        assertTrue(push.contains("updateAppInfo") && push.contains("push-token-1"));

        // Message 16 opens this package's store page and stores force-update info that contains
        // 2.6.1.
        AppRun.post(16, null);
        run.started("market://details?id=com.melleno.ysl.global");
        assertTrue(com.lorriria.sdk.util.SPUtil.getInstance(run.activity).getString(ModoUtil.FORCE_UPDATE_INFO).contains("2.6.1"));

        // Message 34 starts MainActivity again; message 4 then exits with status 0 and finishes
        // the activity.
        AppRun.post(34, null);
        run.started(MainActivity.class.getName());

        assertEquals(Integer.valueOf(0), AppRun.exitStatus(() -> AppRun.post(4, null)));
        assertTrue(run.activity.isFinishing());
    }

    /**
     * After the game logs in, a tap on the floating view opens the person-info screen. A paid
     * order that was never delivered is then listed by failOrder and sent again by
     * orderRedelivery.
     */
    @Test
    public void personCenterFailedOrderIsListedAndRedelivered() throws Exception {
        AppRun run = AppRun.launch();
        run.toGame();
        run.gameLogin();
        AppRun.find(run.activity.findViewById(android.R.id.content), FloatingMagnetView.class).performClick();
        AppRun.open(ModoReactPersonInfoActivity.class, run.started(ModoReactPersonInfoActivity.class.getName()));
        // A paid order that was never delivered.
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase("{\"orderId\":\"GPA.1\","
                + "\"productId\":\"gem_60\",\"purchaseToken\":\"pt-1\",\"purchaseState\":0,\"purchaseTime\":1700000000000,"
                + "\"obfuscatedAccountId\":\"cp-order-1\",\"obfuscatedProfileId\":\"1700000000\"}", "sig")));
        // The purchase list is global to the billing client, so the finally block empties it
        // however the assertions end.
        try {
            run.rn("{\"event\":\"failOrder\",\"data\":{}}");
            run.until("the failed orders", () -> AppRun.rnEvent("\"event\":\"failOrder\"") != null);
            assertTrue(AppRun.rnEvent("\"event\":\"failOrder\"").contains("cp-order-1"));

            // a receipt check the server fails is answered as failed; the order stays for the next try
            AppRun.SERVER.failNext("/pay/order/success/google", 1);
            // One receipt check is failed, so this first redelivery answers with bill_fail.
            run.rn("{\"event\":\"orderRedelivery\",\"data\":{}}");
            run.until("the failed redelivery", () -> AppRun.rnEvent("\"event\":\"orderRedelivery\"") != null);
            assertTrue(AppRun.rnEvent("\"event\":\"orderRedelivery\"").contains(run.activity.getString(R.string.bill_fail)));

            // Clearing the log matters because rnEvent returns the last matching event; without
            // it, the earlier failed answer would satisfy the next wait at once.
            ShadowLog.clear();
            run.rn("{\"event\":\"orderRedelivery\",\"data\":{}}");
            run.until("the redelivery", () -> AppRun.rnEvent("\"event\":\"orderRedelivery\"") != null);
            assertTrue(AppRun.rnEvent("\"event\":\"orderRedelivery\"").contains("\"status\":\"success\""));
            assertTrue(AppRun.SERVER.last("/pay/order/success/google").body.contains("cp-order-1"));
        } finally {
            BillingClient.setPurchasesForTest(Collections.emptyList());
        }
    }
}
