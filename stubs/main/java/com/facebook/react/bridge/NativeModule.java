// Stand-in for React Native's NativeModule (no JS runs; see README).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
