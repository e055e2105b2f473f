/*
 * Static lookups of device identity, network address, locale, screen size and memory, read fresh
 * on every call with nothing cached. Both locale helpers go through getLocaleOf, so their answers
 * always agree.
 */
package com.lorriria.driverlibrary.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowInsets;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Device, locale and screen helpers.
 */
public class CommonUtil {

    /**
     * True when the window reports a display cutout (API 28+).
     */
    public static boolean hasNotchScreen(Activity activity) {
        // Display cutouts can only be queried from API 28, so older devices always report no
        // notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Root insets are null until the decor view is attached, so an early call such as one in
        // onCreate returns false even on a notched screen.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    protected static Locale getLocaleOf(Context context) {
        // Reads the resource configuration of the given context, not the JVM default locale.
        return context.getResources().getConfiguration().locale;
    }

    /**
     * 1 simplified Chinese, 2 other Chinese, 3 any other language.
     */
    public static int getLocale(Context context) {
        Locale locale = getLocaleOf(context);
        if (!"zh".equals(locale.getLanguage())) {
            return 3;
        }
        // For example, zh_CN gives 1, zh_TW or zh_HK give 2, and zh with no country also gives 2.
        return "CN".equals(locale.getCountry()) ? 1 : 2;
    }

    /**
     * Language and country of the app's configuration, e.g. "zh_CN", "ja_JP", "en_US".
     */
    public static String getSysLanguage(Context context) {
        Locale locale = getLocaleOf(context);
        // An empty country leaves a trailing underscore, for example "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * First non-loopback IPv4 address of the device, "" when there is none.
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces and addresses are walked in enumeration order and the first match wins,
            // so with both Wi-Fi and mobile data up, the result depends on that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped even when they are the only ones present.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * Usable screen height in px (without system bars).
     */
    public static Integer getScreenH(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Real screen height in px, system bars included.
     */
    public static Integer getRectSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the status and navigation bars that getScreenH leaves out, so this
        // value is equal or larger.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static Integer getScreenW(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Bytes the system reports as available right now, unformatted; pass the value to
        // formatMemory for display.
        return info.availMem;
    }

    public static String formatMemory(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
