/*
 * Serves as the app's Application and as its React Native host. A single ReactNativeHost is
 * created with the application and supplies one package, whose two native modules are built again
 * for each React context. onCreate stores the instance in a static field, so code without a
 * Context can reach it through getInstance. getReactAppContext asks the host's instance manager
 * for its current context.
 */
package com.jaldetix;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lorriria.sdk.rn.NativeToRNModule;
import com.lorriria.sdk.rn.RNToNativeModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The React Native host of the app. Its one package gives RN the two bridge modules:
 * RNToNativeModule (RN to native) and NativeToRNModule (native to RN).
 */
public class MainApplication extends Application implements ReactApplication {

    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static MainApplication sInstance;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new ReactPackage() {
                @Override
                public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                    // Fresh module objects are made every time RN creates a context, so each pair
                    // belongs to that one context.
                    return Arrays.<NativeModule>asList(new RNToNativeModule(reactContext),
                            new NativeToRNModule(reactContext));
                }
            });
        }
    };

    public static MainApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * The RN context of the app (made with the instance manager).
     */
    public ReactApplicationContext getReactAppContext() {
        // Null until the instance manager has built a context. The cast requires the current
        // context to be a ReactApplicationContext.
        return (ReactApplicationContext) mReactNativeHost.getReactInstanceManager().getCurrentReactContext();
    }
}
