// Stand-in for Google Play Billing's BillingFlowParams: the product and the order ids it carries (see README).
package com.android.billingclient.api;

public final class BillingFlowParams {
    SkuDetails mSkuDetails;
    String mObfuscatedAccountId;
    String mObfuscatedProfileId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            mParams.mSkuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            mParams.mObfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            mParams.mObfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        /**
         * Returns the builder's one instance, whereas the real build makes a new object.
         */
        public BillingFlowParams build() {
            return mParams;
        }
    }
}
