/*
 * Drives the RN login that MainActivity's start-up shows, sending RN events through run.rn and
 * checking what follows: the token check request, the failure answers of the third-party sign-ins,
 * and the error toast's repair, reload and close. It extends Screens, which holds run and the
 * activities started for it and destroys them after each test. An activity opened by an event is
 * brought up with start on the intent that started returns.
 */
package com.lorriria.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorriria.sdk.R;
import com.lorriria.server.ModoServer;
import com.melleno.ysl.global.AppRun;
import com.melleno.ysl.global.MainActivity;
import com.melleno.ysl.global.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The RN login, shown as a dialog by MainActivity's start-up, answered as its JS answers. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends Screens {

    @Test
    public void modoLoginGoesOnToTheTokenCheckWithItsToken() {
        toLogin();
        run.rn("{\"event\":\"modoLogin\",\"data\":{\"userId\":\"u7\",\"username\":\"mo7\",\"password\":\"pw7\","
                + "\"loginType\":\"ACCOUNT\",\"token\":\"tok-7\",\"platform\":\"modo\",\"unionId\":\"n7\"}}");
        run.until("the token check", () -> AppRun.SERVER.last("/account/login/byAppId") != null);
        ModoServer.Request check = AppRun.SERVER.last("/account/login/byAppId");
        // The token from modoLogin goes to the token check as a header, and the platform as a
        // field.
        assertEquals("tok-7", check.header("token"));
        assertEquals("modo", check.field("platform"));
    }

    @Test
    public void verifyTokenSuccessGoesOnWithTheVerifiedToken() {
        toLogin();
        // verifyTokenSuccess reaches the same token check, here with the device platform and its
        // own token.
        run.rn("{\"event\":\"verifyTokenSuccess\",\"data\":{\"userId\":\"u8\",\"token\":\"tok-8\",\"platform\":\"device\"}}");
        run.until("the token check", () -> AppRun.SERVER.last("/account/login/byAppId") != null);
        assertEquals("tok-8", AppRun.SERVER.last("/account/login/byAppId").header("token"));
    }

    /** Offline: no sign-in starts. Each sign-in app installed, the user cancels: RN hears the failure of its event. */
    @Test
    public void thirdPartySignInsAnswerTheirFailure() {
        toLogin();
        // Each sign-in package is installed first, so the failures below come from the network
        // state or the user's cancel.
        for (String app : new String[]{"com.facebook.katana", "jp.naver.line.android", "com.twitter.android", "com.tencent.mm"}) {
            AppRun.install(run.activity, app);
        }
        ConnectivityManager net = (ConnectivityManager) run.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after going offline; null network
        // info means offline.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        run.rn("{\"event\":\"requestFbData\",\"data\":{}}");
        // Offline, the request is answered at once with the network error status.
        assertTrue(AppRun.rnEvent("requestFbData").contains(status(R.string.net_error)));
        shadowOf(net).setActiveNetworkInfo(online);
        run.rn("{\"event\":\"requestFbData\",\"data\":{}}");
        // Online again, the same event gets the sign-in's own error text.
        assertTrue(AppRun.rnEvent("requestFbData").contains(status(R.string.facebook_error)));

        run.rn("{\"event\":\"requestLineData\",\"data\":{}}");
        // This sign-in starts an activity for a result with the request code the test expects, and
        // the test returns a cancel for it.
        ShadowActivity.IntentForResult line = shadowOf(run.activity).getNextStartedActivityForResult();
        assertEquals(20000, line.requestCode);
        shadowOf(run.activity).receiveResult(line.intent, Activity.RESULT_CANCELED, new Intent());
        // The pump lets the result handling run before RN's answer is read.
        run.pump(100);
        assertTrue(AppRun.rnEvent("requestLineData").contains(status(R.string.line_error)));

        run.rn("{\"event\":\"requestTwitterData\",\"data\":{}}");
        assertTrue(AppRun.rnEvent("requestTwitterData").contains(status(R.string.twitter_error)));

        run.rn("{\"event\":\"requestWechatData\",\"data\":{}}");
        // For requestWechatData the app's WXEntryActivity is created with the intent the app
        // started, and with no response delivered to it RN hears "cancel".
        Robolectric.buildActivity(WXEntryActivity.class, started(run.activity)).create();
        run.pump(100);
        assertTrue(AppRun.rnEvent("requestWechatData").contains("\"status\":\"cancel\""));
    }

    private String status(int text) {
        // Builds the JSON status fragment from the activity's string, so the check follows the
        // text in use.
        return "\"status\":\"" + run.activity.getString(text) + "\"";
    }

    /** initError: the error toast; repair clears and reloads, reload and close restart the app. */
    @Test
    public void initErrorShowsTheErrorToast() {
        toLogin();
        run.rn("{\"event\":\"initError\",\"data\":{}}");
        // initError starts the error toast activity, which is then shown with the -2-0 value in
        // its parameters.
        ModoReactErrorToastActivity toast = start(ModoReactErrorToastActivity.class, started(run.activity));
        assertTrue(AppRun.shown("errorToast").contains("-2-0"));

        run.rn("{\"event\":\"repair\",\"data\":{}}");
        // repair restarts with clearcache set to true; started consumes that intent, so the
        // following checks see only later starts.
        assertTrue(started(run.activity).getBooleanExtra("clearcache", false));

        run.rn("{\"event\":\"reload\",\"data\":{}}");
        // reload restarts the app but leaves the toast open, while errorToastClose below also
        // finishes the toast.
        assertRestarted();
        assertFalse(toast.isFinishing());

        run.rn("{\"event\":\"errorToastClose\",\"data\":{}}");
        assertTrue(toast.isFinishing());
        assertRestarted();
    }

    /**
     * Each call consumes the next started intent, so it must follow each event that restarts:
     * MainActivity with CLEAR_TOP, no cache clearing, and the current activity finishing.
     */
    private void assertRestarted() {
        Intent restart = started(run.activity);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(restart.getBooleanExtra("clearcache", false));
        assertTrue(run.activity.isFinishing());
    }
}
