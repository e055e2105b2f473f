/*
 * Re-exposes the driverlibrary preferences wrapper under this package, with a constructor that
 * nothing outside the class can call.
 */
package com.lorriria.util;

import android.content.Context;

/**
 * This package's name for the app-wide preferences wrapper: getInstance and the members are the
 * driverlibrary SPUtil's.
 */
public class SPUtil extends com.lorriria.driverlibrary.util.SPUtil {

    private SPUtil(Context context) {
        super(context);
    }
}
