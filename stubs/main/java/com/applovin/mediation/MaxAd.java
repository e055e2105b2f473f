// Stand-in for AppLovin MAX's MaxAd (see README).
package com.applovin.mediation;

/**
 * It has none of MAX's ad getters.
 */
public interface MaxAd {
}
