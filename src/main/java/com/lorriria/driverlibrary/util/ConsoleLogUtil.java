/*
 * Writes each message to logcat with a tag(code) prefix and, while enabled, appends a timestamped
 * copy to a shared list. Writers and getLines both synchronize on that list, so logging from any
 * thread is allowed.
 */
package com.lorriria.driverlibrary.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * In-app debug log. Every line goes to logcat; while enabled (MainView.showDebug) lines are also
 * kept in a bounded buffer that ConsoleActivity lists.
 */
public class ConsoleLogUtil {

    private static final String TAG = "ConsoleLog";
    private static final int MAX_LINES = 500;

    private static final List<String> mLines = new ArrayList<>();
    private static boolean mEnable = false;

    public static void setEnable(boolean enable) {
        mEnable = enable;
    }

    public static void logI(String msg) {
        logI(msg, "normal", 0);
    }

    public static void logI(String msg, String tag, int code) {
        Log.i(TAG, tag + "(" + code + ") " + msg);
        add("I", msg, tag, code);
    }

    public static void logE(String msg, String tag, int code) {
        Log.e(TAG, tag + "(" + code + ") " + msg);
        add("E", msg, tag, code);
    }

    private static void add(String level, String msg, String tag, int code) {
        // Disabling only stops new lines from being kept; lines already buffered stay.
        if (!mEnable) {
            return;
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe and
        // this line runs outside the lock.
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (mLines) {
            // Drops the oldest line once 500 are held, so the buffer never grows past MAX_LINES.
            // Removing index 0 shifts the whole list each time.
            if (mLines.size() >= MAX_LINES) {
                mLines.remove(0);
            }
            mLines.add(time + " " + level + "/" + tag + "(" + code + "): " + msg);
        }
    }

    /**
     * A copy of the buffered lines, oldest first.
     */
    public static List<String> getLines() {
        synchronized (mLines) {
            return new ArrayList<>(mLines);
        }
    }
}
