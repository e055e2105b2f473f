/*
 * Checks how the app answers account-related J2N events that the game sends once AppRun has
 * brought it into the game. These cover the bind query, the role creation and role login reports,
 * the exit and reload events, and the posting of engine and JS errors. Results are read back from
 * the shared test server, from the answers returned to the game, or from ShadowLog tags. Server
 * state that a test changes, such as a bound third-party account, is put back in a finally block
 * so other tests see the default.
 */
package com.melleno.ysl.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lorriria.server.ModoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's bind query, role, exit and error-report requests (J2N, @onError, @onJSError). */
@RunWith(RobolectricTestRunner.class)
public class BridgeAccountTest {
    /**
     * The same server instance as AppRun.SERVER, so the requests the app makes during a run are
     * visible here.
     */
    private static final ModoServer SERVER = AppRun.SERVER;

    @Test
    public void boundIsAskedOfTheServer() {
        // Binding a Facebook account on the server makes the bind query answer status 1, and
        // passing null in the finally block removes the binding again.
        SERVER.bindThird("Facebook", "fb-1");
        try {
            AppRun run = AppRun.inGame();
            run.game("{\"event\":\"modoQueryBound\"}");
            assertEquals("1", run.answer("modoQueryBound").get("status").getAsString());
            assertTrue(SERVER.last("/user/bind/query") != null);
        } finally {
            SERVER.bindThird("Facebook", null);
        }
    }

    @Test
    public void roleCreateAndRoleLoginAreRecorded() {
        AppRun run = AppRun.inGame();
        run.game("{\"event\":\"modoRoleCreate\",\"data\":{\"roleId\":77,\"roleName\":\"Mage\",\"roleServer\":\"S1\",\"roleLevel\":1}}");
        // Role creation is checked only through the Adjust log, which must track an event with the
        // create-role token.
        assertTrue(ShadowLog.getLogsForTag("Adjust").stream().anyMatch(l -> l.msg.startsWith("trackEvent YOUR_ADJUST_CREATE_ROLE_TOKEN")));
        run.game("{\"event\":\"modoRoleLogin\",\"data\":{\"roleId\":77,\"roleName\":\"Mage\",\"roleServer\":\"S1\",\"roleLevel\":3,"
                + "\"createTime\":\"1700000100\",\"serverId\":5,\"gameId\":\"1001\",\"channelId\":\"c1\",\"sdkOpenId\":\"op-1\","
                + "\"serverIndex\":\"1\",\"vipLevel\":\"2\"}}");
        // The test waits for the role record, which takes roleId, the game's createTime as
        // roleTime, and the appId that the earlier byAppId login sent.
        run.until("the role record", () -> SERVER.last("/user/report/role") != null);
        ModoServer.Request role = SERVER.last("/user/report/role");
        assertEquals("77", role.field("roleId"));
        assertEquals("1700000100", role.field("roleTime"));
        assertEquals(SERVER.last("/account/login/byAppId").field("appId"), role.field("appId"));
        // The wait is for a login record whose roleName is filled, not merely for any record at
        // that path, and the record must carry loginType DEVICE.
        run.until("the role login", () -> !SERVER.last("/user/device/login/record/add").field("roleName").isEmpty());
        ModoServer.Request login = SERVER.last("/user/device/login/record/add");
        assertEquals("Mage", login.field("roleName"));
        assertEquals("S1", login.field("roleServer"));
        assertEquals("DEVICE", login.field("loginType"));
    }

    @Test
    public void exitGameAndExitAppLeaveTheProcessAndReloadRestarts() {
        AppRun run = AppRun.inGame();
        // Both exitGame and modoExitApp must give exit status 0 as returned by AppRun.exitStatus,
        // and exitGame also finishes the activity.
        assertEquals(Integer.valueOf(0), AppRun.exitStatus(() -> run.game("{\"event\":\"exitGame\"}")));
        assertTrue(run.activity.isFinishing());
        assertEquals(Integer.valueOf(0), AppRun.exitStatus(() -> run.game("{\"event\":\"modoExitApp\"}")));
        run.game("{\"event\":\"reloadGame\"}");
        Intent restart = run.started(MainActivity.class.getName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void engineErrorIsPostedOnceAndTheKnownStartupJsErrorIsNot() {
        AppRun run = AppRun.launch();
        run.toGame();
        // before doJsReady (JS errors "106..."): the known plugin error of an updated interface is only passed back
        run.engine().callFromGame("@onJSError", "TypeError: r.receivedPluginInfo is not a function\n"
                + "    at Object.r.invokeCallback (egret://native/WebGame.js:1:84690)\n");
        // The startup error is only handed back to the game through onJSError and is never posted
        // to the server.
        assertTrue(AppRun.n2j("onJSError").contains("receivedPluginInfo"));
        String error = "{\"error\":\"load\",\"url\":\"" + SERVER.gameUrl() + "\"}";
        // The same @onError text is sent twice, and the extra pump after the first log gives a
        // second post time to arrive, so the count of 1 shows that duplicates are dropped.
        run.engine().callFromGame("@onError", error);
        run.engine().callFromGame("@onError", error);
        run.until("the error log", () -> SERVER.last("/user/client/log") != null);
        run.pump(300);
        assertEquals(1, SERVER.requests("/user/client/log").size());
        // the log goes as a JSON text (a String body through the Gson converter) or as an object
        JsonElement body = JsonParser.parseString(SERVER.last("/user/client/log").body);
        body = body.isJsonPrimitive() ? JsonParser.parseString(body.getAsString()) : body;
        // The posted msg is the error text with the 102 prefix, such as
        // 102{"error":"load","url":...}.
        assertEquals("102" + error, body.getAsJsonObject().get("msg").getAsString());
    }
}
