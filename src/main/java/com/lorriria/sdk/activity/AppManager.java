/*
 * A static stack of sdk screens that add and remove themselves. currentActivity looks at the top
 * of the stack without removing it. The stack holds strong references, so each added screen stays
 * reachable until removeActivity is called for it. remove drops only the first equal entry, so a
 * screen added twice stays on the stack once.
 */
package com.lorriria.sdk.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the sdk screens that register themselves (login, error toast).
 */
public class AppManager {
    private static final Stack<Activity> sActivityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        sActivityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivityStack.remove(activity);
    }

    /**
     * The last added screen still on the stack, or null.
     */
    public static Activity currentActivity() {
        // If the stack is empty it returns null rather than throwing.
        return sActivityStack.isEmpty() ? null : sActivityStack.lastElement();
    }
}
