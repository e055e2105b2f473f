// Stand-in for SafeDK's DetectTouchUtils: touches pass through unrecorded (see README).
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
    }
}
