/*
 * Static helpers that read display density, installed packages, SIM and network country, and this
 * app's package info. The package-info helpers share one lookup, which turns the not-found case
 * into an IllegalStateException.
 */
package com.lorriria.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Device and package facts. Times are in seconds, like the track events that carry them.
 */
public class PhoneUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3 dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // A flags value of 0 only asks whether the package exists. On Android 11 and later, a
            // package hidden by package visibility rules also reports false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getSimCountryIso(Context context) {
        String iso = telephony(context).getSimCountryIso();
        // A null from the platform becomes an empty string, so callers can test isEmpty without a
        // null check.
        return iso != null ? iso : "";
    }

    public static String getNetworkCountryIso(Context context) {
        String iso = telephony(context).getNetworkCountryIso();
        return iso != null ? iso : "";
    }

    /**
     * Without Play services the store country is taken as the SIM country, else the locale's.
     */
    public static String getGooglePlayStoreCountry(Context context) {
        String iso = getSimCountryIso(context);
        // Locale.ROOT keeps the upper-casing independent of the user's locale, e.g. "jp" always
        // becomes "JP".
        return (TextUtils.isEmpty(iso) ? Locale.getDefault().getCountry() : iso).toUpperCase(Locale.ROOT);
    }

    public static String getAppVersionName(Context context) {
        String name = packageInfo(context).versionName;
        return name != null ? name : "";
    }

    public static long getAppFirstInstallTime(Context context) {
        // Dividing milliseconds by 1000 truncates, e.g. 12345678 ms gives 12345 s.
        return packageInfo(context).firstInstallTime / 1000;
    }

    // When this version was installed.
    public static long getAppInstallTime(Context context) {
        return packageInfo(context).lastUpdateTime / 1000;
    }

    public static boolean getAppIsUpdate(Context context) {
        PackageInfo info = packageInfo(context);
        // The two times are equal only until the first update, so a fresh install gives false.
        return info.firstInstallTime != info.lastUpdateTime;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
