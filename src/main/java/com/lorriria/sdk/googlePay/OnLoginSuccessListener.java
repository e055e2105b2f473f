/*
 * Callback for a Google sign-in: account data on success, otherwise an error.
 */
package com.lorriria.sdk.googlePay;

public interface OnLoginSuccessListener {



    void onSuccessResult(String gToken,String googleId,String displayName);

    void onErrorResult();

}
