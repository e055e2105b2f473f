// Stand-in for React Native's ReactContextBaseJavaModule (no JS runs; see README).
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    protected ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }
}
