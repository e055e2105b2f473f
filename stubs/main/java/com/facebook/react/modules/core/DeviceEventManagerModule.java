// Stand-in for React Native's DeviceEventManagerModule (no JS runs; see README).
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    /**
     * ReactContext.getJSModule gives one that logs each event under "ReactNativeJS".
     */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
