// Stand-in for React Native's ReactContext (no JS runs; see README).
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the native modules; what native sends to JS is logged under "ReactNativeJS".
 */
public class ReactContext extends ContextWrapper {
    private final List<NativeModule> mNativeModules = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    public void addNativeModules(List<NativeModule> modules) {
        mNativeModules.addAll(modules);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : mNativeModules) {
            if (moduleInterface.isInstance(module)) {
                return moduleInterface.cast(module);
            }
        }
        return null;
    }

    /**
     * Only the device event emitter is asked for.
     */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
                (eventName, data) -> Log.i("ReactNativeJS", "emit " + eventName + " " + data);
        // For any interface other than RCTDeviceEventEmitter this cast throws ClassCastException,
        // while React Native returns a proxy for any JS module.
        return jsInterface.cast(emitter);
    }
}
