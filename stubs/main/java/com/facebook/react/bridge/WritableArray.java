// Stand-in for React Native's WritableArray (no JS runs; see README).
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface WritableArray {
    void pushString(String value);

    void pushMap(WritableMap value);

    void pushArray(WritableArray value);

    WritableArray getArray(int index);

    String getString(int index);

    ArrayList<Object> toArrayList();
}
