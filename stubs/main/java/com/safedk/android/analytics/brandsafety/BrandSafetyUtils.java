// Stand-in for SafeDK's BrandSafetyUtils: the ad-click check lets every intent through (see README).
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
