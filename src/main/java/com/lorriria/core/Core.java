/*
 * Static helpers that pass an activity's lifecycle and back presses to the React instance manager
 * owned by the application's ReactNativeHost. The host activity calls each one from its matching
 * callback. onNewIntent also turns view intents into a JS "url" event. Every call looks the
 * manager up again through the activity's application, which must implement ReactApplication, or
 * the cast throws.
 */
package com.lorriria.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lorriria.driverlibrary.emitter.Emitter;

/**
 * Hands the host activity's lifecycle to the RN layer.
 */
public class Core {
    private static final String TAG = "Core";

    /**
     * Activity events (ActivityEvent) for the plugins.
     */
    public static Emitter emitter = new Emitter();

    private static ReactInstanceManager getManager(Activity activity) {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    public static void resume(Activity activity) {
        // The cast requires the activity to implement DefaultHardwareBackBtnHandler; otherwise
        // this throws ClassCastException.
        getManager(activity).onHostResume(activity, (DefaultHardwareBackBtnHandler) activity);
    }

    public static void pause(Activity activity) {
        getManager(activity).onHostPause(activity);
    }

    public static void destroy(Activity activity) {
        getManager(activity).onHostDestroy(activity);
    }

    public static void backPress(Activity activity) {
        getManager(activity).onBackPressed();
    }

    /**
     * Keeps the new intent and sends its link to JS as RN's "url" event.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        // The stored intent is replaced first, so later getIntent calls see the link just
        // delivered even when no event is sent.
        activity.setIntent(intent);
        ReactContext reactContext = getManager(activity).getCurrentReactContext();
        // The event is dropped when no React context exists yet, when the action is not
        // ACTION_VIEW, or when the intent has no data URI.
        if (reactContext != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            WritableMap map = Arguments.createMap();
            map.putString("url", intent.getData().toString());
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("url", map);
        }
    }

    /**
     * Only logs the change; focus is not passed on to RN.
     */
    public static void setOnWindowFocus(Activity activity, boolean hasFocus) {
        Log.i(TAG, "window focus " + hasFocus);
    }
}
