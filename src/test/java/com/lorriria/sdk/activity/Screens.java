/*
 * Base class for the screen tests. It holds the test's AppRun and every activity brought up
 * through start, and after each test it destroys them all and resets the fake server's switches
 * and ModoUtil's update flag. started reads the next intent the app asked Android to start, and
 * start creates that activity, so a test calls them in that order after each event that opens a
 * screen.
 */
package com.lorriria.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.server.ModoServer;
import com.melleno.ysl.global.AppRun;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

/** Shared steps of the screen tests: the run, the screens Android started for it, and the cleanup. */
abstract class Screens {
    /**
     * Set by toLogin, inGame or the test itself; it stays null when a test never launches, which
     * closeAll checks.
     */
    AppRun run;
    /**
     * Keyed by activity so that destroy and comeBack find its controller; the linked map destroys
     * the screens in the order they were opened.
     */
    private final Map<Activity, ActivityController<?>> mScreens = new LinkedHashMap<>();

    @After
    public void closeAll() {
        for (ActivityController<?> c : mScreens.values()) {
            c.destroy();
        }
        // The main activity is destroyed after the screens it opened.
        if (run != null) {
            run.controller.destroy();
        }
        // The server and ModoUtil are static and shared, so their switches are reset here;
        // otherwise the next test would start with name auth, an update offer or anti-addiction
        // on.
        AppRun.SERVER.requireNameAuth(false).offerUpdate(ModoServer.UpdateMode.NONE).antiAddiction(false);
        ModoUtil.setIsLookUpdate(false);
    }

    void toLogin() {
        run = AppRun.launch();
        run.toLogin();
    }

    /** In the game; with login, the game has also logged in (floating ball, billing). */
    void inGame(boolean login) {
        run = AppRun.launch();
        run.toGame();
        if (login) {
            // the game logs in (answered after 200 ms, unless an update screen holds it)
            run.game("{\"event\":\"modoLogin\"}");
            // 300 ms covers the 200 ms after which the login is answered.
            run.advance(300);
        }
    }

    /** The next activity started from this one or from the application. */
    static Intent started(Activity from) {
        // Looks at the activity's queue first and then the application's, so screens started with
        // either context are found; each call consumes the intent it returns.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(from.getApplication()).getNextStartedActivity();
    }

    /** Android starts the screen of an intent the app started. */
    <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails with the type's name when nothing was started, and checks that the intent targets
        // that class before creating it.
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = AppRun.open(type, intent);
        mScreens.put(controller.get(), controller);
        return controller.get();
    }

    /** Android destroys a finished screen. */
    void destroy(Activity screen) {
        // The screen must have come from start; otherwise remove returns null and the call throws.
        mScreens.remove(screen).destroy();
        // The pump lets the callbacks of the destroy, such as answers to the game, run before the
        // test reads them.
        run.pump(100);
    }

    /** The user leaves the screen and comes back to it. */
    void comeBack(Activity screen) {
        // Pause and then resume, as when the user leaves the screen and comes back.
        mScreens.get(screen).pause().resume();
        run.pump(100);
    }
}
