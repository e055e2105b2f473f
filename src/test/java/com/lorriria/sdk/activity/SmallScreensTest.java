/*
 * Opens each small RN screen the way its caller does, mostly from a game event sent through
 * run.game, then answers its RN events. The checks cover the answer the game gets through
 * AppRun.n2j, which activities finish and what gets started. The anti-addiction screen and the
 * error toast are opened by calling ModoUtil directly. Screens supplies start, started and
 * destroy, and its teardown resets the server's update and anti-addiction switches that these
 * tests turn on.
 */
package com.lorriria.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.server.ModoServer;
import com.melleno.ysl.global.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.function.Supplier;

/** The small RN screens and the anti-addiction screen, each opened by its caller. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest extends Screens {

    /** First start: closing the consent screen goes on to the permissions without a privacy choice. */
    @Test
    public void protocolCloseGoesOnWithoutAChoice() {
        run = AppRun.launch();
        run.until("the consent screen", () -> AppRun.rnRunning("cacheProtocol"));
        // No permission is asked while the consent screen is up; closing it without a choice asks
        // one and leaves areaTypes empty.
        assertNull(shadowOf(run.activity).getLastRequestedPermission());
        run.rn("{\"event\":\"protocolClose\",\"data\":{}}");
        assertNotNull(shadowOf(run.activity).getLastRequestedPermission());
        assertTrue(AppRun.shown("cacheProtocol").contains("areaTypes=[]"));
        // Nothing is logged under the privacy tag, so no privacy choice was passed on.
        assertFalse(AppRun.logged("AppLovinPrivacy", ""));
    }

    /** The game's modoScore: the evaluation screen; go opens the store page, close just closes. */
    @Test
    public void evaluationFromTheGame() {
        inGame(false);
        run.game("{\"event\":\"modoScore\",\"data\":{\"evaluateType\":2,\"btnConfig\":{\"btnText\":\"Rate\","
                + "\"btnColor\":\"#f80\"},\"copywriting\":[\"Like it?\"],\"imgUrl\":\"http://img/1.png\"}}");
        ModoReactEvaluationActivity rate = start(ModoReactEvaluationActivity.class, started(run.activity));
        String shown = AppRun.shown("evaluation");
        // The game's evaluateType, button config and copywriting reach the screen's parameters.
        assertTrue(shown.contains("evaluateType=2") && shown.contains("btnText=Rate") && shown.contains("copywriting=[Like it?]"));
        run.rn("{\"event\":\"evaluationGo\",\"data\":{}}");
        // evaluationGo opens the store page and closes the screen.
        assertEquals("market://details?id=" + rate.getPackageName(), started(rate).getDataString());
        assertTrue(rate.isFinishing());
        // Destroyed before the second modoScore so that only the new screen is open.
        destroy(rate);

        run.game("{\"event\":\"modoScore\",\"data\":{\"evaluateType\":1}}");
        ModoReactEvaluationActivity rate2 = start(ModoReactEvaluationActivity.class, started(run.activity));
        // Starts queued so far are cleared, so the null below shows that evaluationClose started
        // nothing.
        shadowOf(rate2).clearNextStartedActivities();
        run.rn("{\"event\":\"evaluationClose\",\"data\":{}}");
        assertTrue(rate2.isFinishing());
        assertNull(shadowOf(rate2).getNextStartedActivity());
    }

    /** The game's clearResCache: close answers 0; reload answers 1 and restarts clearing the cache. */
    @Test
    public void cachePopupFromTheGame() {
        inGame(false);
        run.game("{\"event\":\"clearResCache\"}");
        ModoReactPopupActivity popup = start(ModoReactPopupActivity.class, started(run.activity));
        assertTrue(AppRun.shown("popup").contains("type=cache"));
        run.rn("{\"event\":\"popupClose\",\"data\":{}}");
        assertTrue(popup.isFinishing());
        // popupClose answers the game with the number 0 and leaves the main activity running.
        assertTrue(AppRun.n2j("clearResCache").contains("\"status\":0"));
        assertFalse(run.activity.isFinishing());
        destroy(popup);

        run.game("{\"event\":\"clearResCache\"}");
        start(ModoReactPopupActivity.class, started(run.activity));
        run.rn("{\"event\":\"reload\",\"data\":{}}");
        // reload answers 1, restarts with clearcache set and finishes the main activity.
        assertTrue(AppRun.n2j("clearResCache").contains("\"status\":1"));
        assertTrue(started(run.activity).getBooleanExtra("clearcache", false));
        assertTrue(run.activity.isFinishing());
    }

    /** The game's modoShowAppAgreement: viewing answers 0, agree 1, reject and close -1. */
    @Test
    public void policyFromTheGame() {
        inGame(false);
        run.game("{\"event\":\"modoShowAppAgreement\"}");
        ModoReactPolicyActivity policy = start(ModoReactPolicyActivity.class, started(run.activity));
        run.rn("{\"event\":\"agreementDownload\",\"data\":{}}");
        // agreementDownload answers the string "0" and keeps the screen open; agreementAgree
        // answers "1" and closes it.
        assertTrue(AppRun.n2j("modoShowAppAgreement").contains("\"status\":\"0\""));
        assertFalse(policy.isFinishing());
        run.rn("{\"event\":\"agreementAgree\",\"data\":{}}");
        assertTrue(AppRun.n2j("modoShowAppAgreement").contains("\"status\":\"1\""));
        assertTrue(policy.isFinishing());
        destroy(policy);
        // Reject and close each get "-1", each on a freshly opened screen.
        for (String event : new String[]{"agreementReject", "agreementClose"}) {
            run.game("{\"event\":\"modoShowAppAgreement\"}");
            policy = start(ModoReactPolicyActivity.class, started(run.activity));
            run.rn("{\"event\":\"" + event + "\",\"data\":{}}");
            assertTrue(event, AppRun.n2j("modoShowAppAgreement").contains("\"status\":\"-1\""));
            assertTrue(policy.isFinishing());
            destroy(policy);
        }
    }

    /** A forced update: the store page, and closing does not let the login go on. */
    @Test
    public void forcedUpdateStopsTheLogin() {
        // The server offers a forced update before the launch, so the game's modoLogin sent by
        // inGame(true) is held by the update screen.
        AppRun.SERVER.offerUpdate(ModoServer.UpdateMode.FORCE);
        inGame(true);
        ModoReactUpdateActivity update = start(ModoReactUpdateActivity.class, started(run.activity));
        assertTrue(AppRun.shown("update").contains("isForceUpdate=true"));
        assertTrue(AppRun.shown("update").contains("latestVersion=" + ModoServer.UPDATE_VERSION));
        run.rn("{\"event\":\"strongUpGo\",\"data\":{}}");
        assertEquals("market://details?id=" + update.getPackageName(), started(update).getDataString());
        run.rn("{\"event\":\"updateClose\",\"data\":{}}");
        assertTrue(update.isFinishing());
        destroy(update);
        // Even after the update screen closes and is destroyed, the game's modoLogin is never
        // answered.
        assertNull(AppRun.n2j("modoLogin"));
    }

    /** A weak update: "no more" closes it and the login goes on. */
    @Test
    public void weakUpdateLetsTheLoginGoOn() {
        AppRun.SERVER.offerUpdate(ModoServer.UpdateMode.WEAK);
        inGame(true);
        ModoReactUpdateActivity update = start(ModoReactUpdateActivity.class, started(run.activity));
        assertTrue(AppRun.shown("update").contains("isForceUpdate=false"));
        // With a weak update the login answer is also held while the screen is open, and
        // noMoreUpdate closes the screen and releases it.
        assertNull(AppRun.n2j("modoLogin"));
        run.rn("{\"event\":\"noMoreUpdate\",\"data\":{}}");
        assertTrue(update.isFinishing());
        assertNotNull(AppRun.n2j("modoLogin"));
    }

    /** The game's modoShowNotifyAuth: answered once, with the permission state, before the screen goes. */
    @Test
    public void pushAuthFromTheGame() {
        inGame(false);
        run.game("{\"event\":\"modoShowNotifyAuth\"}");
        ModoReactPushAuthActivity ask = start(ModoReactPushAuthActivity.class, started(run.activity));
        run.rn("{\"event\":\"openNotice\",\"data\":{}}");
        // openNotice opens the notification settings but does not answer the game yet.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started(ask).getAction());
        assertNull(AppRun.n2j("modoShowNotifyAuth"));
        // The main activity is paused while the user is in the settings; coming back to the ask
        // screen finishes it and answers status "1" with notifications on.
        run.controller.pause();
        comeBack(ask);
        assertTrue(ask.isFinishing());
        assertTrue(AppRun.n2j("modoShowNotifyAuth").contains("\"status\":\"1\""));
        destroy(ask);
        run.controller.resume();
        // Exactly one log entry under EgretNative carries the event, so resuming the main activity
        // did not answer a second time.
        assertEquals(1, ShadowLog.getLogsForTag("EgretNative").stream()
                .filter(item -> item.msg.contains("\"event\":\"modoShowNotifyAuth\"")).count());

        // With notifications off, noticeToastClose answers status "0".
        shadowOf((NotificationManager) run.activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        run.game("{\"event\":\"modoShowNotifyAuth\"}");
        ask = start(ModoReactPushAuthActivity.class, started(run.activity));
        run.rn("{\"event\":\"noticeToastClose\",\"data\":{}}");
        assertTrue(ask.isFinishing());
        assertTrue(AppRun.n2j("modoShowNotifyAuth").contains("\"status\":\"0\""));
    }

    /** ModoUtil.showAntiAddiction (no caller in the app) shows the count when the config turns it on. */
    @Test
    public void antiAddictionWhenTheConfigTurnsItOn() {
        AppRun.SERVER.antiAddiction(true);
        toLogin();
        // The count 3 passed in must appear in the screen's text, and its button closes the
        // screen.
        ModoUtil.showAntiAddiction(run.activity, 3);
        ModoAntiAddictionActivity anti = start(ModoAntiAddictionActivity.class, started(run.activity));
        View content = anti.findViewById(android.R.id.content);
        assertTrue(AppRun.find(content, TextView.class).getText().toString().contains("3"));
        AppRun.find(content, Button.class).performClick();
        assertTrue(anti.isFinishing());
    }

    /** ModoUtil.errorToastRN (no caller in the app): the error toast shows the caller's message. */
    @Test
    public void errorToastShowsTheCallersMessage() {
        run = AppRun.launch();
        // The caller's message reaches the toast as errorInfo.
        ModoUtil.errorToastRN(run.activity, "Disk full (507)");
        start(ModoReactErrorToastActivity.class, started(run.activity));
        assertTrue(AppRun.shown("errorToast").contains("errorInfo=Disk full (507)"));
    }

    /** An RN screen's report reaches the server with flat values as they are and nested ones as JSON. */
    @Test
    public void rnReportSendsNestedValuesAsTheScreenSentThem() {
        run = AppRun.launch();
        // The error toast only serves as an open RN screen to send the report from.
        ModoUtil.errorToastRN(run.activity, "");
        start(ModoReactErrorToastActivity.class, started(run.activity));
        // attr_str is a JSON string whose values are a number, an object and an array.
        run.rn("{\"event\":\"callNativeReportParams\",\"data\":{\"event_key\":\"rn_view\",\"attr_str\":"
                + "\"{\\\"n\\\":1,\\\"ctx\\\":{\\\"from\\\":\\\"splash\\\"},\\\"tags\\\":[\\\"new\\\",\\\"eu\\\"]}\"}}");
        // The report is picked out by its event_key among all event reports, which include the
        // network request reports.
        Supplier<ModoServer.Request> report = () -> AppRun.SERVER.requests("/user/bi/report/event").stream()
                .filter(r -> "rn_view".equals(r.field("event_key"))).findFirst().orElse(null);
        run.until("the RN report", () -> report.get() != null);
        JsonObject attr = report.get().json().getAsJsonObject("attr");
        // The number stays a number, and the nested object and array arrive as JSON, not as quoted
        // strings.
        assertEquals(1, attr.get("n").getAsInt());
        assertEquals("{\"from\":\"splash\"}", attr.get("ctx").toString());
        assertEquals("[\"new\",\"eu\"]", attr.get("tags").toString());
    }
}
