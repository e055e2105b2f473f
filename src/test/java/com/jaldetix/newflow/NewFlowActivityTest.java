/*
 * Robolectric tests for NewFlowActivity, driven through AppRun and its ModoServer. Each test
 * starts the screen with an explicit intent and waits until the RN channel is registered and the
 * query-params request is recorded. It then checks what reached the RN root view, the shared
 * preferences, the server and Core.emitter. Launch options are read from the ReactRootView tagged
 * rn inside the RootView that is the content's first child. Authorization links use the
 * authorizedlogin host with URL-encoded data.
 */
package com.jaldetix.newflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.lorriria.core.Core;
import com.lorriria.event.activity.ActivityEvent;
import com.lorriria.server.ModoServer;
import com.lorriria.view.RootView;
import com.melleno.ysl.global.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewFlowActivityTest {
    /**
     * One helper for the whole class, used only for its until polling.
     */
    private final AppRun run = new AppRun();
    /**
     * Kept so tests can send new intents and tear the screen down before a second start.
     */
    private ActivityController<NewFlowActivity> controller;

    /** Starts the screen by an explicit intent, as its caller does, and waits for the query-params answer. */
    private NewFlowActivity start(Intent intent) {
        ModoServer server = AppRun.SERVER;
        // Earlier requests and logs are cleared so that last() and the channel log check see only
        // this start.
        server.clearRequests();
        ShadowLog.clear();
        AppRun.signApp();
        // setClass makes any intent, including a VIEW link, explicit for NewFlowActivity.
        intent.setClass(RuntimeEnvironment.getApplication(), NewFlowActivity.class);
        controller = Robolectric.buildActivity(NewFlowActivity.class, intent).setup();
        // setup() only drives the lifecycle to resume; the channel and the server request come
        // later, so the test polls for both.
        run.until("the rn channel", () -> channelRegistered() && server.last("newflow/queryParams") != null);
        return controller.get();
    }

    private static boolean channelRegistered() {
        // Registration is detected only through the ChannelMgr log line.
        return ShadowLog.getLogsForTag("ChannelMgr").stream().anyMatch(l -> l.msg.equals("register channel rn"));
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The launch options of the RN root view the screen shows. */
    private static Bundle rnOptions(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        RootView root = (RootView) content.getChildAt(0);
        ReactRootView rn = root.findViewWithTag("rn");
        // Also checks which JS module the root runs.
        assertEquals("jaldetix", rn.getJSModuleName());
        return rn.getAppProperties();
    }

    private static Intent link(String data) throws Exception {
        // URL-encoding keeps the JSON quotes and braces intact inside the data parameter.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("jaldetix://authorizedlogin?data="
                + URLEncoder.encode(data, StandardCharsets.UTF_8.name())));
    }

    @Test
    public void startByIntentShowsRnRootWithStoredLanguageAndPostsQueryParams() {
        // commit rather than apply, so the values are written before the activity reads them.
        prefs("config").edit().putString("storage_userLanguage", "ja").putString("storage_modoGameArea", "1").commit();
        NewFlowActivity activity = start(new Intent().putExtra("gameId", "2002").putExtra("showSplash", false));
        assertTrue(AppRun.rnRunning("jaldetix"));
        Bundle options = rnOptions(activity);
        assertEquals("ja", options.getString("userLanguage"));
        assertEquals("2002", options.getString("gameId"));
        // showSplash false from the intent arrives as a boolean option.
        assertFalse(options.getBoolean("showSplash"));
        ModoServer.Request post = AppRun.SERVER.last("newflow/queryParams");
        assertEquals("POST", post.method);
        assertEquals("ja", post.field("language"));
        assertEquals("2002", post.field("gameId"));
        assertEquals(activity.getPackageName(), post.field("packageName"));
        // The status the server recorded for that request.
        assertEquals(200, post.status);
    }

    @Test
    public void languageFallsBackToRnAsyncStorage() {
        // RN JS stored it earlier with JSON.stringify; the game area comes from the preferences
        prefs("AsyncStorage").edit().putString("user_language", "\"ko\"").commit();
        prefs("config").edit().putString("storage_modoGameArea", "3003").commit();
        Bundle options = rnOptions(start(new Intent()));
        // The stored quotes are stripped: "ko" in storage becomes ko.
        assertEquals("ko", options.getString("userLanguage"));
        assertEquals("3003", options.getString("gameId"));
        assertEquals("ko", AppRun.SERVER.last("newflow/queryParams").field("language"));

        // nothing stored anywhere: the screen still starts, with no language
        controller.pause().stop().destroy();
        prefs("AsyncStorage").edit().clear().commit();
        // The option is still present, just empty, when nothing is stored.
        assertEquals("", rnOptions(start(new Intent())).getString("userLanguage"));
    }

    @Test
    public void authorizedLoginLinkIsStoredAndEmitted() throws Exception {
        List<RootView.Data_AppAuthWeb> heard = new ArrayList<>();
        // Collects every authorization event the RootView emitter sends during the test.
        RootView.emitter.on(RootView.Data_AppAuthWeb.EVENT, d -> heard.add((RootView.Data_AppAuthWeb) d));
        // An older stored authorization that the first link must replace.
        prefs("config").edit().putString("sp_autoweb", "{\"userId\":\"old\"}").commit();

        String first = "{\"userId\":\"u7\",\"token\":\"t7\",\"openId\":\"o7\",\"loginType\":\"WEB\"}";
        start(link(first));
        assertEquals(first, prefs("config").getString("sp_autoweb", null));
        // Exactly one event, for the link that started the screen.
        assertEquals(1, heard.size());
        assertEquals("u7", heard.get(0).autoUrlInfo.userId);
        assertEquals("t7", heard.get(0).autoUrlInfo.token);

        // a new link while the screen runs: stored, emitted, and handed to RN as a url
        String second = "{\"userId\":\"u8\",\"token\":\"t8\"}";
        Intent next = link(second);
        // Delivers the link through onNewIntent on the running activity.
        controller.newIntent(next);
        assertEquals(second, prefs("config").getString("sp_autoweb", null));
        assertEquals("u8", heard.get(1).autoUrlInfo.userId);
        // The activity keeps the new intent as its current one.
        assertSame(next, controller.get().getIntent());
        assertTrue(AppRun.rnEvent("url ").contains("authorizedlogin"));

        // another link host is neither stored nor emitted
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("jaldetix://other?data=x")));
        assertEquals(second, prefs("config").getString("sp_autoweb", null));
        // The count stays at two, so the other host produced no event.
        assertEquals(2, heard.size());

        // data that is not JSON is emitted with no login info, as missing data is
        controller.newIntent(link("not json"));
        assertEquals(3, heard.size());
        assertNull(heard.get(2).autoUrlInfo);

        // a plain start clears an earlier authorization
        controller.pause().stop().destroy();
        start(new Intent());
        // The stored value is overwritten with empty rather than removed, so getString returns it
        // instead of the default.
        assertEquals("", prefs("config").getString("sp_autoweb", null));
        // A plain start emits no authorization event.
        assertEquals(3, heard.size());
    }

    @Test
    public void lifecycleBackAndResultsReachCore() {
        List<Object> core = new ArrayList<>();
        // Records what NewFlowActivity forwards to Core instead of RN.
        Core.emitter.on(ActivityEvent.Data_onRequestPermissionsResult.EVENT, core::add);
        Core.emitter.on(ActivityEvent.Data_onActivityResult.EVENT, core::add);
        NewFlowActivity activity = start(new Intent());
        // Resuming reports the active app state to RN.
        assertTrue(AppRun.rnEvent("appStateDidChange").contains("active"));

        // back (dispatcher and key) goes to RN, once each, and does not leave the screen
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Two hardwareBackPress events, one from the dispatcher and one from the key press.
        assertEquals(2, AppRun.rnEvents().stream().filter(e -> e.startsWith("hardwareBackPress")).count());
        assertFalse(activity.isFinishing());

        // permission results: to RN's listener when RN asked, else to Core.emitter
        String[] perms = {"android.permission.CAMERA"};
        int[] granted = {0};
        List<Integer> rn = new ArrayList<>();
        // Request code 7 is registered with an RN-style listener, so its result goes only to that
        // listener.
        activity.requestPermissions(perms, 7, (code, p, r) -> rn.add(code));
        activity.onRequestPermissionsResult(7, perms, granted);
        assertEquals(List.of(7), rn);
        assertTrue(core.isEmpty());
        // Code 8 has no listener, so it is forwarded to Core.emitter as the first recorded event.
        activity.onRequestPermissionsResult(8, perms, granted);
        ActivityEvent.Data_onRequestPermissionsResult p = (ActivityEvent.Data_onRequestPermissionsResult) core.get(0);
        assertEquals(8, p.requestCode);
        assertSame(activity, p.activity);
        // The RN listener still has only its one call.
        assertEquals(1, rn.size());

        Intent data = new Intent().putExtra("k", "v");
        // Activity results also go to Core.emitter and land after the permission event, at index
        // 1.
        activity.onActivityResult(5, Activity.RESULT_OK, data);
        ActivityEvent.Data_onActivityResult a = (ActivityEvent.Data_onActivityResult) core.get(1);
        assertEquals(5, a.requestCode);
        assertSame(data, a.data);

        // Pause and resume reach RN as background and active.
        controller.pause();
        assertTrue(AppRun.rnEvent("appStateDidChange").contains("background"));
        controller.resume();
        assertTrue(AppRun.rnEvent("appStateDidChange").contains("active"));
    }
}
