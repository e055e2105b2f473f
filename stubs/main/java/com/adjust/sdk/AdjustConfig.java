// Stand-in for the Adjust SDK's AdjustConfig (see README).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    final String mAppToken;
    final String mEnvironment;

    /**
     * The context is ignored, unlike in the real AdjustConfig.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        mAppToken = appToken;
        mEnvironment = environment;
    }
}
