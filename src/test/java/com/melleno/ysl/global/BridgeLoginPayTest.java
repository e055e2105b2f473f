/*
 * Checks the game's modoLogin and modoPay events against the test server. Login hands the game the
 * fields of the token check's answer. Pay first creates an order on the server, then starts the
 * billing flow with that order and answers the game with the billing result. Expected values are
 * read from the server's recorded requests and answers rather than being fixed, so the checks
 * follow whatever the server returned.
 */
package com.melleno.ysl.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.server.ModoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The game's login and pay requests on the bridge (J2N modoLogin / modoPay). */
@RunWith(RobolectricTestRunner.class)
public class BridgeLoginPayTest {
    private static final ModoServer SERVER = AppRun.SERVER;

    @Test
    public void gameLoginGetsTheAccountOfTheTokenCheck() {
        AppRun run = AppRun.inGame();
        JsonObject user = run.answer("modoLogin");
        ModoServer.Request check = SERVER.last("/account/login/byAppId");
        // The login answer must copy openId, signature, timestamp, token and unionId from the data
        // object of the byAppId answer, along with the appId the app sent, and userId must be u1.
        JsonObject checked = JsonParser.parseString(check.answer).getAsJsonObject().getAsJsonObject("data");
        for (String key : new String[]{"openId", "signature", "timestamp", "token", "unionId"}) {
            assertEquals(key, checked.get(key).getAsString(), user.get(key).getAsString());
        }
        assertEquals(check.field("appId"), user.get("appId").getAsString());
        assertEquals("u1", user.get("userId").getAsString());
    }

    @Test
    public void payInitsTheOrderThenAnswersTheUnpaidPurchase() {
        AppRun run = AppRun.inGame();
        // The game's snake-case fields become camel-case order fields, so cp_order_id cp-7 turns
        // into cpOrderId cp-7, and the app adds pkVersion 2.6.1 and platform Android on its own.
        run.game("{\"event\":\"modoPay\",\"data\":{\"cp_order_id\":\"cp-7\",\"openid\":\"op-7\",\"appid\":\"ap-7\","
                + "\"order_name\":\"Gems\",\"order_amount\":\"4.99\",\"currency\":\"USD\",\"notify_url\":\"https://n.example/cb\","
                + "\"signature\":\"sig-7\",\"timestamp\":\"1700000000\",\"product_id\":\"gems_500\"}}");
        JsonObject answer = run.answer("modoPay");
        ModoServer.Request order = SERVER.last("/pay/order/init");
        String[][] fields = {{"appId", "ap-7"}, {"openId", "op-7"}, {"cpOrderId", "cp-7"}, {"orderAmount", "4.99"},
                {"currency", "USD"}, {"timestamp", "1700000000"}, {"notifyUrl", "https://n.example/cb"},
                {"orderName", "Gems"}, {"signature", "sig-7"}, {"pkVersion", "2.6.1"}, {"platform", "Android"}};
        for (String[] f : fields) {
            assertEquals(f[0], f[1], order.field(f[0]));
        }
        // the server's order id and the game's timestamp ride on the purchase; billing answers unpaid
        String orderId = JsonParser.parseString(order.answer).getAsJsonObject().get("data").getAsString();
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream().anyMatch(l ->
                l.msg.equals("launchBillingFlow gems_500 " + orderId + " 1700000000 -> USER_CANCELED")));
        assertEquals("1", answer.get("_error_code").getAsString());
        assertEquals("购买失败", answer.get("_error_message").getAsString());

        // an order init the server fails is shown to the player
        SERVER.failNext("/pay/order/init", 1);
        ShadowToast.reset();
        run.game("{\"event\":\"modoPay\",\"data\":{\"cp_order_id\":\"cp-8\",\"product_id\":\"gems_500\"}}");
        run.until("the order failure", () -> ShadowToast.shownToastCount() > 0);
        // The toast shows the server's failure text, here Not Found.
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
    }
}
