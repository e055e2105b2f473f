// Stand-in for React Native's Arguments (no JS runs; see README).
package com.facebook.react.bridge;

import com.google.gson.GsonBuilder;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    // Nested maps and arrays as HashMap / ArrayList.
    static Object toPlain(Object value) {
        if (value instanceof WritableMap) {
            return ((WritableMap) value).toHashMap();
        }
        if (value instanceof WritableArray) {
            return ((WritableArray) value).toArrayList();
        }
        return value;
    }

    static String toJson(Object value) {
        return new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(value);
    }
}
