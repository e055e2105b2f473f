package com.melleno.ysl.global;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;
import com.lorriria.sdk.rn.RNToNativeModule;
import com.lorriria.server.ModoServer;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: runs the app from its launcher activity against the server stand-in and acts as its
 * hosts only: as the game (J2N on the engine stand-in), as RN JS (RNToNativeModule.sendMessage) and
 * as Android (permission answers, the main looper).
 */
public class AppRun {
    /** One server for the JVM: the SDK's Retrofit keeps the base url it was first built with. */
    public static final ModoServer SERVER = ModoServer.start();

    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    private EgretNativeAndroid mEngineBefore;

    public static AppRun launch() {
        freshEventBus();
        SERVER.clearRequests();
        ShadowLog.clear();
        signApp();
        AppRun run = new AppRun();
        run.mEngineBefore = EgretNativeAndroid.getInstance();
        run.controller = Robolectric.buildActivity(MainActivity.class).setup();
        run.activity = run.controller.get();
        run.pump(300);
        return run;
    }

    /** Android gives an installed app its signing certificate (the app logs its key hash). */
    public static void signApp() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("0102")};
    }

    /** A new process: subscribers of earlier tests' activities leave the JVM's default EventBus. */
    private static void freshEventBus() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Time passes on the main looper: delayed posts run. */
    public void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        pump(100);
    }

    /** The game logs in (J2N modoLogin); the app answers after its 200 ms login delay. */
    public void gameLogin() {
        game("{\"event\":\"modoLogin\"}");
        advance(200);
        until("the game login answer", () -> n2j("modoLogin") != null);
    }

    /** The first view of the given type in the tree, or null. */
    public static <T extends android.view.View> T find(android.view.View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Idles the main looper for about ms, letting answers from other threads arrive. */
    public void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    public void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** RN JS sends a message to native. */
    public void rn(String json) {
        ReactContext context = ((ReactApplication) RuntimeEnvironment.getApplication())
                .getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        context.getNativeModule(RNToNativeModule.class).sendMessage(json, null);
        pump(100);
    }

    /** The events native sent to RN JS, as logged by the RN stand-in ("emit NAME {json}"). */
    public static List<String> rnEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNativeJS")) {
            if (item.msg.startsWith("emit ")) {
                events.add(item.msg.substring(5));
            }
        }
        return events;
    }

    /** The last event native sent to RN JS whose text contains part, or null. */
    public static String rnEvent(String part) {
        String found = null;
        for (String event : rnEvents()) {
            if (event.contains(part)) {
                found = event;
            }
        }
        return found;
    }

    /** The game sends a message to native. */
    public void game(String json) {
        engine().callFromGame("J2N", json);
        pump(100);
    }

    /** The last message native sent to the game for this event, or null. */
    public static String n2j(String event) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EgretNative")) {
            if (item.msg.startsWith("N2J ") && item.msg.contains("\"event\":\"" + event + "\"")) {
                found = item.msg.substring(4);
            }
        }
        return found;
    }

    /** Android answers the last permission request of the activity, granting all. */
    public void grantPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        pump(100);
    }

    /** First start: consent on the cache-protocol screen, permissions granted, package config asked. */
    public void consent() {
        until("the consent screen", () -> rnRunning("cacheProtocol"));
        rn("{\"event\":\"protocolContiune\",\"data\":{}}");
        grantPermissions(activity);
    }

    /** The RN login screen is up and the user logs in as a device user. */
    public void login() {
        until("the login screen", () -> rnRunning("\"login\""));
        rn("{\"event\":\"deviceLogin\",\"data\":{\"userId\":\"u1\",\"username\":\"guest1\",\"token\":\"tok-1\","
                + "\"loginType\":\"DEVICE\",\"platform\":\"device\",\"unionId\":\"un1\",\"openId\":\"o1\"}}");
    }

    /** The whole first start, up to the engine running the unpacked game. */
    public void toGame() {
        consent();
        login();
        until("the engine", () -> engine() != null && engine().getRootFrameLayout().getChildCount() > 0);
    }

    /** The engine this run's activity created, or null. */
    public EgretNativeAndroid engine() {
        EgretNativeAndroid engine = EgretNativeAndroid.getInstance();
        return engine == mEngineBefore ? null : engine;
    }

    /** Whether the RN stand-in started a root view for this component (quoted name or part of it). */
    public static boolean rnRunning(String component) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNativeJS")) {
            if (item.msg.startsWith("Running " + (component.startsWith("\"") ? component : "\"" + component + "\""))) {
                return true;
            }
        }
        return false;
    }

    public static void log(String msg) {
        Log.i("AppRun", msg);
    }
}
