/*
 * Turns AppLovin MAX rewarded-ad callbacks into two one-shot listeners. loadRewardedAd keeps the
 * load listener until the SDK reports loaded or failed. playRewardedAd resets the reward flag,
 * keeps the play listener and shows the ad; the hide or display-failure callback then delivers the
 * result. Each listener field is cleared before it is called, so a repeated SDK callback reaches
 * nobody.
 */
package com.melleno.ysl.global.playvideo;

import android.app.Activity;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * AppLovin MAX rewarded video for the game: load, then play. Each request gets one answer.
 */
public class MaxAd implements MaxRewardedAdListener {
    // Placeholder of the MAX dashboard.
    private static final String AD_UNIT_ID = "YOUR_MAX_REWARDED_AD_UNIT_ID";
    private final MaxRewardedAd mRewardedAd;
    private LoadRewardAdListener mLoadListener;
    private PlayRewardAdListener mPlayListener;
    private boolean mIsRewarded;

    public interface LoadRewardAdListener {
        void onSuccess();

        void onFail(MaxError error);
    }

    public interface PlayRewardAdListener {
        /**
         * @param isRewarded the user watched long enough for the reward
         */
        void onSuccess(boolean isRewarded);

        void onFail(MaxError error);
    }

    public MaxAd(Activity activity) {
        // Registers this object as the SDK listener for the ad unit, so every answer arrives
        // through the overrides below.
        mRewardedAd = MaxRewardedAd.getInstance(AD_UNIT_ID, activity);
        mRewardedAd.setListener(this);
    }

    public void loadRewardedAd(LoadRewardAdListener listener) {
        // An ad that is already loaded answers at once, without a new load.
        if (mRewardedAd.isReady()) {
            listener.onSuccess();
            return;
        }
        // A second load before the first answers replaces the stored listener, and the first then
        // gets no answer.
        mLoadListener = listener;
        mRewardedAd.loadAd();
    }

    /**
     * An ad not loaded fails through onAdDisplayFailed.
     */
    public void playRewardedAd(PlayRewardAdListener listener) {
        mPlayListener = listener;
        // Reset for each show, so a reward from an earlier ad does not carry over.
        mIsRewarded = false;
        mRewardedAd.showAd();
    }

    @Override
    public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
        if (mLoadListener != null) {
            // Cleared before the call, so a new load started from inside onSuccess keeps its own
            // listener.
            LoadRewardAdListener listener = mLoadListener;
            mLoadListener = null;
            listener.onSuccess();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (mLoadListener != null) {
            LoadRewardAdListener listener = mLoadListener;
            mLoadListener = null;
            listener.onFail(error);
        }
    }

    @Override
    public void onUserRewarded(com.applovin.mediation.MaxAd ad, MaxReward reward) {
        mIsRewarded = true;
    }

    @Override
    public void onAdHidden(com.applovin.mediation.MaxAd ad) {
        if (mPlayListener != null) {
            PlayRewardAdListener listener = mPlayListener;
            mPlayListener = null;
            // Example: an ad closed after onUserRewarded gives onSuccess(true), and an ad closed
            // early gives onSuccess(false).
            listener.onSuccess(mIsRewarded);
        }
    }

    @Override
    public void onAdDisplayFailed(com.applovin.mediation.MaxAd ad, MaxError error) {
        if (mPlayListener != null) {
            PlayRewardAdListener listener = mPlayListener;
            mPlayListener = null;
            listener.onFail(error);
        }
    }

    @Override
    public void onAdDisplayed(com.applovin.mediation.MaxAd ad) {
    }

    @Override
    public void onAdClicked(com.applovin.mediation.MaxAd ad) {
    }
}
