// Stand-in for Google Mobile Ads' RewardedAd: no ads are served, so none is made here (see README).
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAd {
}
