// Stand-in for the Adjust SDK's OnDeviceIdsRead (v4) (see README).
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
