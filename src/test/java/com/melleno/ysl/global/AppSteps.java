package com.melleno.ysl.global;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

/** Host steps for the app-package job tests (not a test class). */
final class AppSteps {
    private AppSteps() {
    }

    /** The user presses and releases the back key on the activity's window. */
    static void back(AppRun run) {
        run.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run.pump(50);
    }

    /** Runs the step and returns the status the app gave System.exit, or null when it did not exit. */
    static Integer exitStatus(Runnable step) {
        Integer[] status = {null};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("System.exit(" + code + ")");
            }
        });
        try {
            step.run();
        } catch (SecurityException e) {
            // the exit the app asked for
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }

    /** Whether the RN stand-in ran this component with this launch option (e.g. "toPageType=x"). */
    static boolean running(String component, String option) {
        return ShadowLog.getLogsForTag("ReactNativeJS").stream().anyMatch(l ->
                l.msg.startsWith("Running \"" + component + "\"") && l.msg.contains(option));
    }
}
