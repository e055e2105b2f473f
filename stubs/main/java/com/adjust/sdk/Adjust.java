// Stand-in for the Adjust SDK: calls are logged under "Adjust"; there is no attribution or ad id (null) (see README).
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    /**
     * Only logs here. The real Adjust.onCreate starts the SDK with this config.
     */
    public static void onCreate(AdjustConfig config) {
        Log.i("Adjust", "onCreate " + config.mAppToken + " " + config.mEnvironment);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "trackEvent " + event.mEventToken + " callback=" + event.mCallbackParameters
                + " revenue=" + event.mRevenue + " " + event.mCurrency);
    }

    public static AdjustAttribution getAttribution() {
        return null;
    }

    // Answers later on the main thread.
    public static void getGoogleAdId(Context context, OnDeviceIdsRead listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGoogleAdIdRead(null));
    }

    public static void getGoogleAdId(Context context, OnGoogleAdIdReadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGoogleAdIdRead(null));
    }
}
