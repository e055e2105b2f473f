/*
 * Runs the whole app inside one JVM for the tests. launch resets the EventBus, the server's
 * request log and ShadowLog, gives the package a signature, builds MainActivity through its
 * lifecycle and lets the main looper settle. Tests then act as the game, RN JS and Android through
 * the instance methods. They read results back from ShadowLog lines (EgretNative N2J,
 * ReactNativeJS emit and Running) and from the activity's started intents. Waits either idle for a
 * set time (pump, advance) or poll a condition for up to 10 s (until). Lookups return the last
 * match, so callers clear ShadowLog or count requests when an earlier match would mislead.
 */
package com.melleno.ysl.global;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.sdk.rn.RNToNativeModule;
import com.lorriria.server.ModoServer;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: runs the app from its launcher activity against the server stand-in and acts as its
 * hosts only: as the game (J2N on the engine stand-in), as RN JS (RNToNativeModule.sendMessage) and
 * as Android (permission answers, started screens, keys, EventBus posts, the main looper).
 */
public class AppRun {
    /** One server for the JVM: the SDK's Retrofit keeps the base url it was first built with. */
    public static final ModoServer SERVER = ModoServer.start();

    /**
     * Drives the activity's lifecycle, as the pause and resume test does; activity is the instance
     * it built.
     */
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    /**
     * The engine singleton that existed before this launch; engine() treats it as absent, so an
     * earlier test's engine is not mistaken for this run's.
     */
    private EgretNativeAndroid mEngineBefore;

    public static AppRun launch() {
        // The bus, request log and logs are reset before the activity is built, so what the new
        // activity registers and logs is not mixed with earlier runs.
        freshEventBus();
        SERVER.clearRequests();
        ShadowLog.clear();
        signApp();
        AppRun run = new AppRun();
        // Captured before setup, because setup is where a new engine can appear.
        run.mEngineBefore = EgretNativeAndroid.getInstance();
        run.controller = Robolectric.buildActivity(MainActivity.class).setup();
        run.activity = run.controller.get();
        // About 300 ms of idling lets startup posts, and answers from other threads, arrive.
        run.pump(300);
        return run;
    }

    /** Android gives an installed app its signing certificate (the app logs its key hash). */
    public static void signApp() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Puts a signature on the installed package info, so code that reads the package's
        // signatures finds one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("0102")};
    }

    /** A new process: subscribers of earlier tests' activities leave the JVM's default EventBus. */
    private static void freshEventBus() {
        try {
            // Sets EventBus's static defaultInstance to null by reflection, so the next
            // getDefault() builds a new bus; if the field cannot be reached, launch fails with
            // IllegalStateException.
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Time passes on the main looper: delayed posts run. */
    public void advance(long ms) {
        // idleFor moves the looper clock forward so posts delayed by up to ms run; the pump
        // afterwards gives any work they started on other threads time to post back.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        pump(100);
    }

    /** The game logs in (J2N modoLogin); the app answers after its 200 ms login delay. */
    public void gameLogin() {
        game("{\"event\":\"modoLogin\"}");
        // Advancing 200 ms covers the login delay; the wait then polls for the N2J modoLogin
        // message.
        advance(200);
        until("the game login answer", () -> n2j("modoLogin") != null);
    }

    /** The first view of the given type in the tree, or null. */
    public static <T extends android.view.View> T find(android.view.View root, Class<T> type) {
        // Depth-first and pre-order: the root is tested before its children, and the first match
        // in child order wins.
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
        // A do-while idles the looper at least once, even for 0 ms; each round sleeps 20 ms, so
        // pump(100) makes about five rounds.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Polls the condition, idling the looper and sleeping 20 ms between checks, and fails with the
     * what text after 10000 ms. A condition that is already true returns at once. The final idle
     * runs whatever the satisfying answer posted.
     */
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
        // The current React context comes from the application's ReactNativeHost and can be null
        // before the React instance exists, so this must follow a launch that started RN.
        ReactContext context = ((ReactApplication) RuntimeEnvironment.getApplication())
                .getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        context.getNativeModule(RNToNativeModule.class).sendMessage(json, null);
        pump(100);
    }

    /** The events native sent to RN JS, as logged by the RN stand-in ("emit NAME {json}"). */
    public static List<String> rnEvents() {
        // Keeps only ReactNativeJS lines that start with "emit " and strips those 5 characters, so
        // each entry reads "NAME {json}".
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
        // Every event is scanned and the match is overwritten each time, so the latest match is
        // returned.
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
        // The game's messages to native arrive through the J2N call; the pump gives the app 100 ms
        // to react.
        engine().callFromGame("J2N", json);
        pump(100);
    }

    /** The last message native sent to the game for this event, or null. */
    public static String n2j(String event) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EgretNative")) {
            // The match includes both quotes around the event name, so asking for "login" does not
            // match "modoLogin". The 4-character "N2J " prefix is cut off, leaving the JSON, and
            // the last match wins.
            if (item.msg.startsWith("N2J ") && item.msg.contains("\"event\":\"" + event + "\"")) {
                found = item.msg.substring(4);
            }
        }
        return found;
    }

    /** Android answers the last permission request of the activity, granting all. */
    public void grantPermissions(Activity activity) {
        // The activity must already have requested permissions; otherwise there is no request to
        // answer.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The grant is recorded on the application first, so permission checks made from the
        // result callback see the permissions as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        pump(100);
    }

    /** First start: consent on the cache-protocol screen, permissions granted, package config asked. */
    public void consent() {
        // Waits for the cacheProtocol root view, answers it with protocolContiune, then grants
        // whatever the activity requested.
        until("the consent screen", () -> rnRunning("cacheProtocol"));
        rn("{\"event\":\"protocolContiune\",\"data\":{}}");
        grantPermissions(activity);
    }

    /** First start up to the RN login screen. */
    public void toLogin() {
        consent();
        until("the login screen", () -> rnRunning("login"));
    }

    /** The RN login screen is up and the user logs in as a device user. */
    public void login() {
        until("the login screen", () -> rnRunning("login"));
        // A device login as u1 with token tok-1; later checks look for tok-1 in requests and page
        // URLs.
        rn("{\"event\":\"deviceLogin\",\"data\":{\"userId\":\"u1\",\"username\":\"guest1\",\"token\":\"tok-1\","
                + "\"loginType\":\"DEVICE\",\"platform\":\"device\",\"unionId\":\"un1\",\"openId\":\"o1\"}}");
    }

    /** The whole first start, up to the engine running the unpacked game. */
    public void toGame() {
        consent();
        login();
        // The engine counts as running once it differs from the pre-launch instance and its root
        // layout has at least one child view.
        until("the engine", () -> engine() != null && engine().getRootFrameLayout().getChildCount() > 0);
    }

    /** The engine this run's activity created, or null. */
    public EgretNativeAndroid engine() {
        EgretNativeAndroid engine = EgretNativeAndroid.getInstance();
        // Compared by identity with the instance captured at launch, so a leftover singleton reads
        // as null.
        return engine == mEngineBefore ? null : engine;
    }

    /** Whether the RN stand-in started a root view for this component (name, quoted or not). */
    public static boolean rnRunning(String component) {
        // Quotes are stripped, so "login" and login both match; shown then looks for a line
        // starting with Running "login", whose closing quote keeps the name exact.
        return shown(component.replace("\"", "")) != null;
    }

    /** What the RN stand-in last showed for a component: its name and launch options, or null. */
    public static String shown(String component) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNativeJS")) {
            if (item.msg.startsWith("Running \"" + component + "\"")) {
                found = item.msg;
            }
        }
        return found;
    }

    /**
     * True when any line under the tag contains the text anywhere in it.
     */
    public static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /** The app started and logged in as the game sees it: engine running, JS ready, game login answered. */
    public static AppRun inGame() {
        // Does launch and toGame, then the game reports ready and logs in, in that order.
        AppRun run = launch();
        run.toGame();
        run.game("{\"event\":\"doJsReady\"}");
        run.gameLogin();
        return run;
    }

    /** The data of the last N2J answer for the event (waiting for it). */
    public JsonObject answer(String event) {
        until("the " + event + " answer", () -> n2j(event) != null);
        // n2j is read again after the wait and its data object is returned; a message with no data
        // member gives null.
        return JsonParser.parseString(n2j(event)).getAsJsonObject().getAsJsonObject("data");
    }

    /** The next intent the app started whose action, component class or data uri (prefix) is `what`. */
    public Intent started(String what) {
        // A one-element array carries the match out of the lambda.
        Intent[] found = new Intent[1];
        until("the start of " + what, () -> {
            Intent next;
            // Each getNextStartedActivity call consumes one intent, so non-matching intents seen
            // here are dropped for later callers; polling stops at the first match.
            while (found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null) {
                // String.valueOf turns a missing data URI into "null", so the prefix test never
                // throws; && binds tighter than ||, so the class-name check runs only when a
                // component is set.
                if (what.equals(next.getAction()) || String.valueOf(next.getDataString()).startsWith(what)
                        || next.getComponent() != null && what.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Android creates the screen the app started. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // Robolectric's setup takes the screen through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The user presses and releases the back key on the activity's window. */
    public void back() {
        // A full press is a down event followed by an up event; the 50 ms pump lets the work they
        // post run.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        pump(50);
    }

    /** A platform part posts an EventBus message, as MainActivity's senders do. */
    public static void post(int what, Object obj) {
        // The code goes in what and the payload in obj; AppEventsTest posts codes such as 4, 16,
        // 34, 35, 49 and 50 this way.
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        EventBus.getDefault().post(message);
    }

    public static void install(Context context, String pkg) {
        // A minimal package entry that holds only the name, so lookups of that package find it
        // installed.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Runs the step and returns the status the app gave System.exit, or null when it did not exit. */
    public static Integer exitStatus(Runnable step) {
        // The status is held in an array so the anonymous security manager can set it.
        Integer[] status = {null};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Permits every check, so installing this manager and restoring the previous one are
            // both allowed.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                // Records the code and throws, so System.exit returns to the caller as an
                // exception instead of stopping the JVM.
                status[0] = code;
                throw new SecurityException("System.exit(" + code + ")");
            }
        });
        try {
            step.run();
        } catch (SecurityException e) {
            // the exit the app asked for
        } finally {
            // Restored in finally, even when the step fails with another exception.
            System.setSecurityManager(before);
        }
        // null means the step finished without calling System.exit.
        return status[0];
    }
}
