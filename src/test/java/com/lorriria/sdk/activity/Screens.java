package com.lorriria.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.server.ModoServer;
import com.melleno.ysl.global.AppRun;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.LinkedHashMap;
import java.util.Map;

/** Shared steps of the screen tests: the run, the screens Android started for it, and the cleanup. */
abstract class Screens {
    AppRun run;
    private final Map<Activity, ActivityController<?>> mScreens = new LinkedHashMap<>();

    @After
    public void closeAll() {
        for (ActivityController<?> c : mScreens.values()) {
            c.destroy();
        }
        if (run != null) {
            run.controller.destroy();
        }
        AppRun.SERVER.requireNameAuth(false).offerUpdate(ModoServer.UpdateMode.NONE).antiAddiction(false);
        AppLovinSdk.setRegionForTest(AppLovinSdkConfiguration.ConsentDialogState.UNKNOWN, null);
        ModoUtil.setIsLookUpdate(false);
    }

    void toLogin() {
        run = AppRun.launch();
        run.consent();
        run.until("the login screen", () -> AppRun.rnRunning("\"login\""));
    }

    /** In the game; with login, the game has also logged in (floating ball, billing). */
    void inGame(boolean login) {
        run = AppRun.launch();
        run.toGame();
        if (login) {
            // the game logs in (answered after 200 ms, unless an update screen holds it)
            run.game("{\"event\":\"modoLogin\"}");
            run.advance(300);
        }
    }

    /** The next activity started from this one or from the application. */
    static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(from.getApplication()).getNextStartedActivity();
    }

    /** Android starts the screen of an intent the app started. */
    <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mScreens.put(controller.get(), controller);
        return controller.get();
    }

    /** Android destroys a finished screen. */
    void destroy(Activity screen) {
        mScreens.remove(screen).destroy();
        run.pump(100);
    }

    /** The user leaves the screen and comes back to it. */
    void comeBack(Activity screen) {
        mScreens.get(screen).pause().resume();
        run.pump(100);
    }

    /** What the RN stand-in last showed for a component: its name and launch options. */
    static String shown(String component) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNativeJS")) {
            if (item.msg.startsWith("Running \"" + component + "\"")) {
                found = item.msg;
            }
        }
        return found;
    }

    static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(msg)) {
                return true;
            }
        }
        return false;
    }

    static void install(Context context, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
