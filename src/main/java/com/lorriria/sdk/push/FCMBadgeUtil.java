/*
 * Sends a broadcast with the count and the app's launcher activity; launchers that listen for it
 * use these to draw the icon badge.
 */
package com.lorriria.sdk.push;

import android.content.Context;
import android.content.Intent;

/**
 * Sets the launcher icon badge through the badge broadcast that launchers supporting it listen to.
 */
public class FCMBadgeUtil {

    public static void applyBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity there is no class name to send, so nothing is broadcast.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
