// Stand-in for React Native's Promise: no JS runs, so nothing waits on one (see README).
package com.facebook.react.bridge;

/**
 * It has no resolve or reject, unlike React Native's Promise.
 */
public interface Promise {
}
