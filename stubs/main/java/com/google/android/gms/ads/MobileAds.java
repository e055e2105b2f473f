// Stand-in for Google Mobile Ads' MobileAds: initialises at once and calls back, no ads are served (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    // Calls back later on the main thread.
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    /**
     * Ignored; Google Mobile Ads would apply this to later ad requests.
     */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
