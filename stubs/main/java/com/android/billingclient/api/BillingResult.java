// Stand-in for Google Play Billing's BillingResult (see README).
package com.android.billingclient.api;

public final class BillingResult {
    private final int mResponseCode;

    BillingResult(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    /**
     * Always empty, whereas real results carry Play's debug text.
     */
    public String getDebugMessage() {
        return "";
    }
}
