// Stand-in for AppLovin MAX's MaxReward (see README).
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
