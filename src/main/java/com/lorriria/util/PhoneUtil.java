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
     * From the SIM, then the network, then the part after "_" of the system language ("en_US" gives "US").
     */
    public static String getCountryCode(Context context) {
        if (!getSimCountryIso(context).isEmpty()) {
            return getSimCountryIso(context);
        }
        if (!getNetworkCountryIso(context).isEmpty()) {
            return getNetworkCountryIso(context);
        }
        String[] loc = getSystemLanguage(context).split("_");
        return loc.length > 1 ? loc[1] : loc[0];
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
