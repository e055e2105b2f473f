/*
 * Reports first start by reading a flag from the shared preferences. A missing key reads as false,
 * which counts as first start.
 */
package com.lorriria.driverlibrary.util;

import android.content.Context;

/**
 * First start of the app: true until MainActivity has written "no_first" (on its first pause,
 * destroy or restart).
 */
public class FirstStartUtil {

    public static boolean getFirstStart(Context context) {
        return !SPUtil.getInstance(context).getBoolean("no_first");
    }
}
