// Stand-in for Google Play Billing's SkuDetails: a product the flow is given (see README).
package com.android.billingclient.api;

public class SkuDetails {
    private final String mSku;

    /**
     * This takes the SKU itself, while Play Billing's public constructor parses a JSON string.
     */
    SkuDetails(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
