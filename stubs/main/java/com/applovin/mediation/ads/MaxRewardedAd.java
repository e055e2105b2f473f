// Stand-in for AppLovin MAX's MaxRewardedAd: every load fails with no fill (204), so it is never ready (see README).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> sInstances = new HashMap<>();
    private final String mAdUnitId;
    private final MaxAd mAd = new MaxAd() {
    };
    private MaxRewardedAdListener mListener;

    private MaxRewardedAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    // One ad per ad unit id.
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // The activity is neither used nor kept.
        return sInstances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        mListener = listener;
    }

    // No ads are served here: the listener hears "no fill" later on the main thread.
    public void loadAd() {
        Log.i("MaxRewardedAd", "load " + mAdUnitId + " -> no fill");
        MaxRewardedAdListener listener = mListener;
        if (listener != null) {
            post(() -> listener.onAdLoadFailed(mAdUnitId, error(204, "No Fill")));
        }
    }

    public boolean isReady() {
        return false;
    }

    // Nothing is loaded, so showing fails (-24, not ready).
    public void showAd() {
        MaxRewardedAdListener listener = mListener;
        if (listener != null) {
            post(() -> listener.onAdDisplayFailed(mAd, error(-24, "Ad not ready")));
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static MaxError error(int code, String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }
}
