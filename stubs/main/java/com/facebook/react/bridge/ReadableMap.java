// Stand-in for React Native's ReadableMap (no JS runs; see README).
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    HashMap<String, Object> toHashMap();
}
