// Stand-in for React Native's WritableArray (no JS runs; see README).
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushString(String value);

    void pushInt(int value);

    void pushMap(ReadableMap value);

    void pushArray(ReadableArray value);
}
