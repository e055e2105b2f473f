/*
 * Switches the app's launcher icon by enabling one of two components in this package and disabling
 * the other. changeIcon picks which one is enabled from icon_tag, and enableIcon writes each
 * component's state through PackageManager.
 */
package com.melleno.ysl.global.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

public class AppLogoUtil {

    public static void changeIcon(Activity activity, int icon_tag) {
        // Only 1 selects icon_tag_type; any other value, e.g. 0 or 2, selects icon_tag_normal.
        if (icon_tag != 1) {
            enableIcon(activity, "com.melleno.ysl.global.icon_tag_type", false);
            enableIcon(activity, "com.melleno.ysl.global.icon_tag_normal", true);
        } else {
            enableIcon(activity, "com.melleno.ysl.global.icon_tag_type", true);
            enableIcon(activity, "com.melleno.ysl.global.icon_tag_normal", false);
        }
    }

    private static void enableIcon(Activity activity, String icon, boolean enabled) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            ComponentName componentName = new ComponentName("com.melleno.ysl.global", icon);
            int newState = (enabled) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            // The write is skipped when the state already matches; a component still in its
            // default state counts as different and gets an explicit setting.
            if (packageManager.getComponentEnabledSetting(componentName) != newState) {
                // 立即启用或禁用图标
                packageManager.setComponentEnabledSetting(componentName, newState, PackageManager.DONT_KILL_APP);
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so a failure on one component does not stop the
            // call for the other.
            e.printStackTrace();
        }
    }
}
