// Stand-in for the Adjust SDK's AdjustEvent: an event token with its parameters and revenue (see README).
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    final String mEventToken;
    final Map<String, String> mCallbackParameters = new LinkedHashMap<>();
    Double mRevenue;
    String mCurrency;

    public AdjustEvent(String eventToken) {
        mEventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        mCallbackParameters.put(key, value);
    }

    public void setRevenue(double revenue, String currency) {
        mRevenue = revenue;
        mCurrency = currency;
    }
}
