package com.lorriria.sdk.googlePay;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Google Play purchase read from its original JSON and signature, plus the game order it pays
 * for (currency, amount, name) when the app knows it.
 */
public class PurchaseBean {
    private final String mOriginalJson;
    private final String mSignature;
    private final String mSku;
    private final long mPurchaseTime;
    private final AccountIdentifiers mAccountIdentifiers;
    private String mCurrency;
    private String mOrderAmount;
    private String mOrderName;

    public PurchaseBean(String originalJson, String signature) {
        mOriginalJson = originalJson;
        mSignature = signature;
        JSONObject json;
        try {
            json = new JSONObject(originalJson);
        } catch (Exception e) {
            json = new JSONObject();
        }
        JSONArray skus = json.optJSONArray("productIds");
        mSku = skus != null ? skus.optString(0) : json.optString("productId");
        mPurchaseTime = json.optLong("purchaseTime");
        // The order id and its timestamp travel as the purchase's obfuscated ids.
        mAccountIdentifiers = new AccountIdentifiers(json.optString("obfuscatedAccountId"),
                json.optString("obfuscatedProfileId"));
    }

    public void setOrderInfo(String currency, String orderAmount, String orderName) {
        mCurrency = currency;
        mOrderAmount = orderAmount;
        mOrderName = orderName;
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

    public String getCurrency() {
        return mCurrency;
    }

    public String getOrder_amount() {
        return mOrderAmount;
    }

    public String getOrder_name() {
        return mOrderName;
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
