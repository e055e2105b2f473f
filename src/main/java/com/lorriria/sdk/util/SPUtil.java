/*
 * Gives the SDK package a singleton preferences object built on the driverlibrary SPUtil.
 */
package com.lorriria.sdk.util;

import android.content.Context;

/**
 * The SDK's name for the app-wide preferences wrapper; same file and members as the
 * driverlibrary SPUtil.
 */
public class SPUtil extends com.lorriria.driverlibrary.util.SPUtil {

    private static SPUtil mInstance;

    protected SPUtil(Context context) {
        super(context);
    }

    public static SPUtil getInstance(Context context) {
        // The instance is created with the first caller's context. Every call, the first included,
        // passes its context to attach and casts the result to this type.
        if (mInstance == null) {
            mInstance = new SPUtil(context);
        }
        return (SPUtil) mInstance.attach(context);
    }
}
