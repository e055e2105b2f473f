/*
 * Reads the stored best CDN url from the app preferences through SPUtil; nothing in this class
 * writes that value.
 */
package com.lorriria.nt.ability.plugin.game;

import android.content.Context;

import com.lorriria.util.SPUtil;

public class BestCDNUtil {
    /**
     * Preference key under which the check result is read.
     */
    private static final String KEY_BEST_CDN = "best_cdn_full_domain";

    /**
     * The fastest full-domain url found by the last CDN check, "" before any check.
     */
    public static String getBestCDNByFullDomain(Context context) {
        return SPUtil.getInstance(context).getString(KEY_BEST_CDN);
    }
}
