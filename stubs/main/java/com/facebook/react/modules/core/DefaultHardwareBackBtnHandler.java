// Stand-in for React Native's DefaultHardwareBackBtnHandler (no JS runs; see README).
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
