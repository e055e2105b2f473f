// Stand-in for React Native's ReadableArray (no JS runs; see README).
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    ReadableArray getArray(int index);

    String getString(int index);

    ArrayList<Object> toArrayList();
}
