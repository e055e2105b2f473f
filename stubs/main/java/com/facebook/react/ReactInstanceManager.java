// Stand-in for React Native's ReactInstanceManager (no JS runs; see README).
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;

/**
 * Holds one context (on the app context) with the modules every package created.
 */
public class ReactInstanceManager {
    private final ReactApplicationContext mReactContext;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mBackBtnHandler;
    // AppState as JS last heard it
    private String mAppState = "background";

    /**
     * The context and its modules are made at once, so getCurrentReactContext never gives null,
     * while React Native builds its context in the background.
     */
    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mReactContext = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            mReactContext.addNativeModules(reactPackage.createNativeModules(mReactContext));
        }
    }

    public ReactContext getCurrentReactContext() {
        return mReactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        mCurrentActivity = activity;
        mBackBtnHandler = handler;
        sendAppState("active");
    }

    public void onHostPause(Activity activity) {
        sendAppState("background");
    }

    /**
     * As RN's AppState module: JS hears "appStateDidChange" when the state changes.
     */
    private void sendAppState(String state) {
        if (!state.equals(mAppState)) {
            mAppState = state;
            WritableMap map = Arguments.createMap();
            map.putString("app_state", state);
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("appStateDidChange", map);
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            mCurrentActivity = null;
            mBackBtnHandler = null;
        }
    }

    /**
     * JS hears "hardwareBackPress"; no JS handles it, so the host's default runs.
     */
    public void onBackPressed() {
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("hardwareBackPress", null);
        if (mBackBtnHandler != null) {
            mBackBtnHandler.invokeDefaultOnBackPressed();
        }
    }
}
