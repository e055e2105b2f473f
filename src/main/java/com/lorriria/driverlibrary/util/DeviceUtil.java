/*
 * Reads device facts as plain strings or ints: network kind from NetWorkUtil, build and model
 * names, total RAM, preferred ABI, display size and default time zone. Nothing is cached, so each
 * call reflects the current state, such as a network change or a rotation.
 */
package com.lorriria.driverlibrary.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;

import java.util.TimeZone;

/**
 * Device facts reported to the game and the servers.
 */
public class DeviceUtil {

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getDeviceNetworkType(Context context) {
        switch (NetWorkUtil.getNetworkState(context)) {
            case NetWorkUtil.NETWORK_WIFI:
                return "wifi";
            case NetWorkUtil.NETWORK_MOBILE:
                return "mobile";
            // NETWORK_NONE and any unknown state both end up here.
            default:
                return "none";
        }
    }

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneBrandModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * Total RAM, formatted (e.g. "3.76 GB").
     */
    public static String getDeviceRam(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Total physical memory as the system reports it, not what is free at the moment.
        return Formatter.formatFileSize(context, info.totalMem);
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * Preferred ABI, e.g. "arm64-v8a".
     */
    public static String getDeviceCpu() {
        // The ABI list is ordered by preference, so element 0 is the first one the device runs; an
        // empty list falls back to the empty string.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static int deviceHeight(Context context) {
        // Usable height in px, which leaves out system bars and swaps with the width on rotation.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Time-zone id, e.g. "Asia/Shanghai".
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
