// Stand-in for React Native's JavaScriptModule (no JS runs; see README).
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
