// Stand-in for React Native's @ReactMethod (no JS runs; see README).
package com.facebook.react.bridge;

/**
 * With no runtime retention, unlike React Native's, this annotation cannot be seen by reflection.
 */
public @interface ReactMethod {
}
