// Stand-in for Facebook Audience Network's RewardedVideoAd: every load reports no fill (1001) (see README).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class RewardedVideoAd implements Ad {
    private final String mPlacementId;
    private boolean mDestroyed;

    /**
     * The context is neither used nor kept.
     */
    public RewardedVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    // No ads are served here: the listener hears "no fill" later on the main thread.
    public void loadAd(RewardedVideoLoadAdConfig config) {
        Log.i("RewardedVideoAd", "load " + mPlacementId + " -> no fill");
        RewardedVideoAdListener listener = config.mListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, new AdError(1001, "No fill")));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return mDestroyed;
    }

    public boolean show() {
        return false;
    }

    /**
     * This only sets the flag that isAdInvalidated reads, and there is nothing to release.
     */
    public void destroy() {
        mDestroyed = true;
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private final RewardedVideoLoadAdConfig mConfig = new RewardedVideoLoadAdConfig();

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            mConfig.mListener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return mConfig;
        }
    }

    public static class RewardedVideoLoadAdConfig {
        private RewardedVideoAdListener mListener;
    }
}
