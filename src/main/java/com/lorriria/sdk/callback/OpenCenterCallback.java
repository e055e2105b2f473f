/*
 * Single no-argument method, so closing carries no result.
 */
package com.lorriria.sdk.callback;

/**
 * Told when the user center closes.
 */
public interface OpenCenterCallback {
    void close();
}
