/*
 * Launches the app through AppRun and checks the start-up path in order. First come the loading
 * view and the full-screen window. On a first start the consent screen follows, then the
 * permission request once consent is given, and last the package-config request to the test server
 * once the permissions are settled. Each test starts its own launch, and the consent test clears
 * the "config" preferences between cases so every launch counts as a first start. The permission
 * tests deny everything through answerPermissions, and the last test fires the registered network
 * callbacks.
 */
package com.melleno.ysl.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration.ConsentDialogState;
import com.google.gson.JsonObject;
import com.lorriria.server.ModoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** First start, consent answers, permission outcomes and the network-lost toast. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Answers the activity's latest permission request by denying every permission in it. askAgain
     * sets what shouldShowRequestPermissionRationale reports for each permission, which is how a
     * denial that may be asked again is told from one given for good. The flags are set before the
     * result is delivered so that the activity's handling of the result sees them, and the final
     * pump lets the work that handling posts run.
     */
    private static void answerPermissions(AppRun run, boolean askAgain) {
        ShadowActivity.PermissionsRequest request = shadowOf(run.activity).getLastRequestedPermission();
        // The results array matches the request one to one with every entry PERMISSION_DENIED, and
        // a request of zero permissions gives an empty array.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        for (String permission : request.requestedPermissions) {
            shadowOf(run.activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgain);
        }
        run.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        run.pump(100);
    }

    @Test
    public void firstStartShowsConsentThenGrantedPermissionsAskForThePackageConfig() throws Exception {
        AppRun run = AppRun.launch();
        // Before anything else on a first start, the loading view is visible and the window
        // carries FLAG_FULLSCREEN.
        assertEquals(View.VISIBLE, run.activity.findViewById(R.id.loading_view).getVisibility());
        assertTrue((run.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        run.until("the consent screen", () -> AppRun.rnRunning("cacheProtocol"));
        // Nothing is asked while the consent screen runs, and the permission request only comes
        // after the consent event.
        assertNull(shadowOf(run.activity).getLastRequestedPermission());
        // The continue event with empty data stands for the user accepting the consent screen with
        // no area answers, and it is what triggers the permission request.
        run.rn("{\"event\":\"protocolContiune\",\"data\":{}}");
        List<String> asked = Arrays.asList(shadowOf(run.activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.POST_NOTIFICATIONS));
        // The package config must not be requested while the permissions are still unanswered.
        assertNull(AppRun.SERVER.last("pack/queryPackageConfig"));
        run.grantPermissions(run.activity);
        ModoServer.Request config = AppRun.SERVER.await("pack/queryPackageConfig", 0, 10000);
        assertNotNull(config);
        // The body carries the app's package name, the version string 2006001, platform android, a
        // non-empty device id and equipment info whose os is android.
        JsonObject body = config.json();
        assertEquals("com.melleno.ysl.global", body.get("packageName").getAsString());
        assertEquals("2006001", body.get("version").getAsString());
        assertEquals("android", body.get("platform").getAsString());
        assertFalse(body.get("deviceId").getAsString().isEmpty());
        assertEquals("android", body.getAsJsonObject("equipmentInfo").get("os").getAsString());
    }

    @Test
    public void consentAnswersSetThePrivacyFlagOfTheirArea() {
        Application app = RuntimeEnvironment.getApplication();
        // Each row holds the consent state, the region country, the areaTypes the consent screen
        // must show, the answer sent back and the expected AppLovinPrivacy log or null. For
        // example, APPLIES with no country shows ["EU"], and the answer {"EU":false} logs
        // "hasUserConsent false". DOES_NOT_APPLY with "us" shows ["California"], and
        // {"California":true} logs "doNotSell true". DOES_NOT_APPLY with "FR" shows no area and
        // logs nothing.
        Object[][] cases = {
                {ConsentDialogState.APPLIES, null, "[\"EU\"]", "{\"EU\":false}", "hasUserConsent false"},
                {ConsentDialogState.DOES_NOT_APPLY, "us", "[\"California\"]", "{\"California\":true}", "doNotSell true"},
                {ConsentDialogState.DOES_NOT_APPLY, "FR", "[]", "{}", null}};
        try {
            for (Object[] c : cases) {
                // Without the clear, the second case would skip the consent screen, because a
                // later start asks for permissions at once.
                app.getSharedPreferences("config", 0).edit().clear().commit(); // a first start again
                AppLovinSdk.setRegionForTest((ConsentDialogState) c[0], (String) c[1]);
                AppRun run = AppRun.launch();
                run.until("the consent screen", () -> AppRun.rnRunning("cacheProtocol"));
                assertTrue(AppRun.shown("cacheProtocol").contains("areaTypes=" + c[2]));
                run.rn("{\"event\":\"protocolContiune\",\"data\":" + c[3] + "}");
                List<ShadowLog.LogItem> privacy = ShadowLog.getLogsForTag("AppLovinPrivacy");
                // Exactly one privacy log is expected when the case names one, and none otherwise,
                // while the permission request follows the answer in every case.
                assertEquals(c[4] == null ? 0 : 1, privacy.size());
                if (c[4] != null) {
                    assertEquals(c[4], privacy.get(0).msg);
                }
                assertNotNull(shadowOf(run.activity).getLastRequestedPermission());
                // The activity is torn down so the next case begins from a fresh launch.
                run.controller.pause().stop().destroy();
            }
        } finally {
            // Puts the region back to UNKNOWN so that later tests do not run under the last case's
            // region.
            AppLovinSdk.setRegionForTest(ConsentDialogState.UNKNOWN, null);
        }
    }

    @Test
    public void deniedForGoodGoesOnAndAskableDenialRestarts() throws Exception {
        AppRun run = AppRun.launch();
        run.until("the consent screen", () -> AppRun.rnRunning("cacheProtocol"));
        run.rn("{\"event\":\"protocolContiune\",\"data\":{}}");
        // A denial given for good (no rationale) still moves on to the package config.
        answerPermissions(run, false);
        assertNotNull(AppRun.SERVER.await("pack/queryPackageConfig", 0, 10000));
        run.controller.pause().stop().destroy();

        // A later start asks at once; a denial that may be asked again restarts the app.
        AppRun later = AppRun.launch();
        // On the later start the consent is already answered, so no consent screen runs and
        // permissions are asked at once.
        assertFalse(AppRun.rnRunning("cacheProtocol"));
        assertNotNull(shadowOf(later.activity).getLastRequestedPermission());
        answerPermissions(later, true);
        // A denial that may be asked again finishes the activity and starts MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, without asking for the config.
        assertTrue(later.activity.isFinishing());
        Intent restart = shadowOf(later.activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(AppRun.SERVER.last("pack/queryPackageConfig"));
    }

    @Test
    public void lostNetworkShowsTheCheckNetworkToast() {
        AppRun run = AppRun.launch();
        ConnectivityManager cm = run.activity.getSystemService(ConnectivityManager.class);
        // At least one callback must be registered, otherwise the loop below would pass without
        // testing anything.
        assertFalse(shadowOf(cm).getNetworkCallbacks().isEmpty());
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            // Every registered callback is told that the active network was lost, and the latest
            // toast must then be the tips_check_net string.
            callback.onLost(cm.getActiveNetwork());
        }
        assertEquals(run.activity.getString(R.string.tips_check_net), ShadowToast.getTextOfLatestToast());
    }
}
