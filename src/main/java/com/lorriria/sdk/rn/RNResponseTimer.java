/*
 * Schedules, for each event name, a main-thread message that tells RN the event timed out.
 * Restarting an event cancels its pending message, and no other shown code cancels it.
 */
package com.lorriria.sdk.rn;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

/**
 * Tells RN when native has not answered an event in time.
 */
public class RNResponseTimer {
    // milliseconds
    public static long TIME_OUT = 10000;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * (Re)starts the timer of an event; when it runs out RN gets {event, status:"timeOut"}.
     * RN shows its own loading, so isNeedLoading is not used here.
     */
    public static void startCounter(ReactContext reactContext, String event, boolean isNeedLoading) {
        // the token is compared by identity, so one interned string per event name
        String token = event.intern();
        sHandler.removeCallbacksAndMessages(token);
        // Fires TIME_OUT ms after the latest start, e.g. a start at 0 s and another at 4 s fire
        // once, at 14 s. TIME_OUT is read at each start.
        sHandler.postAtTime(() -> {
            WritableMap map = Arguments.createMap();
            map.putString("event", event);
            map.putString("status", "timeOut");
            NativeToRNModule.sendMsg(reactContext, map);
        }, token, SystemClock.uptimeMillis() + TIME_OUT);
    }
}
