/*
 * Gives process-wide preferences access through one shared instance, which every getInstance call
 * rebinds to the application's "config" file. The typed getters supply fixed defaults. Writes use
 * apply, so they reach memory at once and disk later.
 */
package com.lorriria.driverlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper. The whole app (driverlibrary, sdk and the app) uses this one file, so
 * a key written through one SPUtil name is read through another.
 */
public class SPUtil {

    private static final String FILE_NAME = "config";
    private static SPUtil mInstance;

    private SharedPreferences mSp;

    protected SPUtil(Context context) {
        attach(context);
    }

    public static SPUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SPUtil(context);
        }
        return mInstance.attach(context);
    }

    /**
     * Binds to the preferences of the context's application; taken again on each getInstance so
     * a new Application is followed.
     */
    protected SPUtil attach(Context context) {
        // Uses the application context, so the static instance never holds an activity.
        mSp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return this;
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        // Storing null becomes a removal, so containsKey returns false afterwards.
        if (value == null) {
            removeKey(key);
        } else {
            // apply returns before the disk write, yet a reader in this process sees the new value
            // at once.
            mSp.edit().putString(key, value).apply();
        }
    }

    /**
     * "" when the key is missing.
     */
    public String getString(String key) {
        return mSp.getString(key, "");
    }

    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as false, so this getter cannot tell unset from false; containsKey can.
     */
    public boolean getBoolean(String key) {
        return mSp.getBoolean(key, false);
    }

    public void putLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    public void removeKey(String key) {
        mSp.edit().remove(key).apply();
    }

    public boolean containsKey(String key) {
        return mSp.contains(key);
    }
}
