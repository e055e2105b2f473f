// Stand-in for React Native's ReactApplication (no JS runs; see README).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
