// Stand-in for AppLovin's AppLovinSdkConfiguration: what initialisation reports (see README).
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
    ConsentDialogState getConsentDialogState();

    String getCountryCode();

    enum ConsentDialogState {
        UNKNOWN, APPLIES, DOES_NOT_APPLY
    }
}
