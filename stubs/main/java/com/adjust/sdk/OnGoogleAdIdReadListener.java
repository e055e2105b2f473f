// Stand-in for the Adjust SDK's OnGoogleAdIdReadListener (v5) (see README).
package com.adjust.sdk;

public interface OnGoogleAdIdReadListener {
    void onGoogleAdIdRead(String googleAdId);
}
