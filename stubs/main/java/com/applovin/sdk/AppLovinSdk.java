// Stand-in for AppLovin's AppLovinSdk: initialises at once and calls back; no ads are served (see README).
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class AppLovinSdk {
    private static final AppLovinSdk sInstance = new AppLovinSdk();
    // Without AppLovin's servers the consent region is unknown and the country is the device's,
    // unless a run says what the servers would report (setRegionForTest).
    private static AppLovinSdkConfiguration.ConsentDialogState sConsentState = AppLovinSdkConfiguration.ConsentDialogState.UNKNOWN;
    private static String sCountryCode;
    private final AppLovinSdkConfiguration mConfiguration = new AppLovinSdkConfiguration() {
        @Override
        public ConsentDialogState getConsentDialogState() {
            return sConsentState;
        }

        @Override
        public String getCountryCode() {
            return sCountryCode != null ? sCountryCode : Locale.getDefault().getCountry();
        }
    };

    /**
     * For runs and tests only (host side): the consent state and country AppLovin's servers
     * report; (UNKNOWN, null) restores the defaults.
     */
    public static void setRegionForTest(AppLovinSdkConfiguration.ConsentDialogState state, String countryCode) {
        sConsentState = state;
        sCountryCode = countryCode;
    }

    /**
     * The context is ignored.
     */
    public static AppLovinSdk getInstance(Context context) {
        return sInstance;
    }

    /**
     * The body is empty, so the provider is dropped, while AppLovin records it.
     */
    public void setMediationProvider(String mediationProvider) {
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return mConfiguration;
    }

    // Calls back later on the main thread.
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(sInstance.mConfiguration));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }
}
