/*
 * Thin logcat wrappers; String.valueOf turns a null message into the text "null" before it reaches
 * Log.
 */
package com.lorriria.driverlibrary.util;

import android.util.Log;

/**
 * Logcat output with the caller's tag.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
