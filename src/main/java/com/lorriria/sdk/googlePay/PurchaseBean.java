/*
 * Parses a Play purchase's JSON once, in the constructor, and keeps the raw JSON, the signature
 * and the parsed SKU, time and account identifiers as final fields, which the getters only return.
 * The nested identifier type holds two strings and nothing more. Malformed JSON never throws; it
 * leaves every parsed field at its default.
 */
package com.lorriria.sdk.googlePay;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Google Play purchase read from its original JSON and signature.
 */
public class PurchaseBean {
    private final String mOriginalJson;
    private final String mSignature;
    private final String mSku;
    private final long mPurchaseTime;
    private final AccountIdentifiers mAccountIdentifiers;

    public PurchaseBean(String originalJson, String signature) {
        mOriginalJson = originalJson;
        mSignature = signature;
        JSONObject json;
        try {
            json = new JSONObject(originalJson);
        } catch (Exception e) {
            // An unparseable string becomes an empty object, so the constructor never throws and
            // the fields below get their defaults: an empty SKU, a time of zero and empty
            // identifiers.
            json = new JSONObject();
        }
        JSONArray skus = json.optJSONArray("productIds");
        // Newer purchase JSON lists products in productIds, and only the first is kept, e.g.
        // ["gem_100","gem_200"] gives gem_100. Without that array the single productId is read,
        // and a missing key gives an empty string.
        mSku = skus != null ? skus.optString(0) : json.optString("productId");
        mPurchaseTime = json.optLong("purchaseTime");
        // The order id and its timestamp travel as the purchase's obfuscated ids.
        mAccountIdentifiers = new AccountIdentifiers(json.optString("obfuscatedAccountId"),
                json.optString("obfuscatedProfileId"));
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getSku() {
        return mSku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return mAccountIdentifiers;
    }

    /**
     * The game order's currency, amount and name: the purchase JSON carries none, so they are
     * unknown (null).
     */
    public String getCurrency() {
        return null;
    }

    public String getOrder_amount() {
        return null;
    }

    public String getOrder_name() {
        return null;
    }

    public static class AccountIdentifiers {
        private final String mObfuscatedAccountId;
        private final String mObfuscatedProfileId;

        public AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
            mObfuscatedAccountId = obfuscatedAccountId;
            mObfuscatedProfileId = obfuscatedProfileId;
        }

        public String getObfuscatedAccountId() {
            return mObfuscatedAccountId;
        }

        public String getObfuscatedProfileId() {
            return mObfuscatedProfileId;
        }
    }
}
