/*
 * A native module whose getName is the name JS looks it up by. Its static sendMsg pushes a map to
 * JS as a NativeToRN device event, the single channel for native-to-RN messages.
 */
package com.lorriria.sdk.rn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Native to RN: every message goes to JS as one device event.
 */
public class NativeToRNModule extends ReactContextBaseJavaModule {
    public static final String EVENT_NAME = "NativeToRN";

    public NativeToRNModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NativeToRNTool";
    }

    /**
     * Sends {event, status?, data?} to JS. Without a React context (RN not started) nothing is
     * sent.
     */
    public static void sendMsg(ReactContext reactContext, WritableMap map) {
        if (reactContext == null) {
            return;
        }
        // Every emit uses the same event name, so JS tells messages apart by the map's event key.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NAME, map);
    }
}
