// Stand-in for React Native's Callback (no JS runs; see README).
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
