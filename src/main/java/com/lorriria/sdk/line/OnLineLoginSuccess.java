/*
 * A callback pair that LineManager invokes once per forwarded LINE login result: success with the
 * profile and token, or failure with a code.
 */
package com.lorriria.sdk.line;

/**
 * Result of a LINE login.
 */
public interface OnLineLoginSuccess {
    void loginSuccess(String lineId, String nickname, String lineAccessToken, String headUrl);

    void loginFailure(String msg);
}
