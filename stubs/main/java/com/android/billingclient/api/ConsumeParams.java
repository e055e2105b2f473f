// Stand-in for Google Play Billing's ConsumeParams (see README).
package com.android.billingclient.api;

/**
 * Unlike Play Billing, build() here accepts a missing purchase token.
 */
public final class ConsumeParams {
    private String mPurchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static final class Builder {
        private final ConsumeParams mParams = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            mParams.mPurchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            return mParams;
        }
    }
}
