/*
 * Adds a SIM, then network, then locale fallback for the country code, and forwards the emulator
 * and language checks to the SDK helpers.
 */
package com.lorriria.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lorriria.sdk.util.CommonUtil;
import com.lorriria.sdk.util.PhoneUtils;
import com.lorriria.sdk.util.SimulatorUtil;

/**
 * This package's name for the SDK's PhoneUtils (SIM and network country come from it), plus the
 * facts NewFlow asks for.
 */
public class PhoneUtil extends PhoneUtils {

    /**
     * From the SIM, then the network, then the locale.
     */
    public static String getCountryCode(Context context) {
        String iso = getSimCountryIso(context);
        // An absent SIM reads as empty, not null, because the inherited getters replace null with
        // "".
        if (iso.isEmpty()) {
            iso = getNetworkCountryIso(context);
        }
        // For example, no SIM and network "jp" gives "jp"; with neither, the configuration's
        // country is used.
        return iso.isEmpty() ? CommonUtil.getSysCountry(context) : iso;
    }

    public static boolean isSimulator(Context context) {
        return SimulatorUtil.isSimulator(context);
    }

    /**
     * "ll_CC", e.g. "en_US".
     */
    public static String getSystemLanguage(Context context) {
        return CommonUtil.getSystemLanguage(context);
    }

    /**
     * The carrier's name.
     */
    public static String getSimOperatorName(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
    }
}
