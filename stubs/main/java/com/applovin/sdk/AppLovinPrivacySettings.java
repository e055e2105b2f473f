// Stand-in for AppLovin's AppLovinPrivacySettings: the choices are logged under "AppLovinPrivacy" (see README).
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinPrivacySettings {
    /**
     * Both setters only log, and nothing is stored, while AppLovin keeps these choices.
     */
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        Log.i("AppLovinPrivacy", "hasUserConsent " + hasUserConsent);
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
        Log.i("AppLovinPrivacy", "doNotSell " + doNotSell);
    }
}
