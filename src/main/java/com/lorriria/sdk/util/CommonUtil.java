/*
 * Adds SDK-only locale and id helpers on top of the inherited CommonUtil.
 */
package com.lorriria.sdk.util;

import android.content.Context;

import java.util.Locale;
import java.util.UUID;

/**
 * The driverlibrary CommonUtil plus the members only the SDK uses.
 */
public class CommonUtil extends com.lorriria.driverlibrary.util.CommonUtil {

    /**
     * Returns a fresh random UUID on every call; nothing stores it.
     */
    public static String getMyUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Country of the app's configuration, e.g. "CN", "US".
     */
    public static String getSysCountry(Context context) {
        return getLocaleOf(context).getCountry();
    }

    /**
     * Default locale of the system as "ll_CC", e.g. "en_US".
     */
    public static String getSystemLanguage(Context context) {
        // Reads the JVM default locale, not the context. A locale without a country gives a
        // trailing underscore, e.g. "en_".
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
