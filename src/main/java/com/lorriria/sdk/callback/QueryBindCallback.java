/*
 * Single-method interface reporting only a yes or no bind state.
 */
package com.lorriria.sdk.callback;

/**
 * Result of the third-party bind query.
 */
public interface QueryBindCallback {
    void isBind(boolean isBind);
}
