// Stand-in for AppLovin MAX's MaxReward: no ad plays here, so none is given (see README).
package com.applovin.mediation;

/**
 * It has no label or amount, unlike MAX's reward.
 */
public interface MaxReward {
}
