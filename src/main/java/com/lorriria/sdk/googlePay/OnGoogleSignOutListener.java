/*
 * A single callback that a caller implements to learn that a Google sign-out finished.
 */
package com.lorriria.sdk.googlePay;

public interface OnGoogleSignOutListener {
    void onSignOutSuccess();
}
