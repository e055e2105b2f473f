/*
 * Reports an emulator when any one of several build-property markers matches; the context is not
 * read.
 */
package com.lorriria.sdk.util;

import android.content.Context;
import android.os.Build;

/**
 * Tells emulators from devices by their build properties.
 */
public class SimulatorUtil {

    public static boolean isSimulator(Context context) {
        // The checks are case-sensitive, so each marker is written in the case of the property it
        // is matched against.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu") || Build.PRODUCT.startsWith("sdk");
    }
}
