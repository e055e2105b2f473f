/*
 * Application subclass that keeps the application context in a static field once it is created,
 * starts the network watcher, and logs when the app id becomes known.
 */
package com.melleno.ysl.global;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.jaldetix.MainApplication;
import com.lorriria.sdk.contents.ModoUtil;
import com.melleno.ysl.global.receiver.NetRequest;

/**
 * The application of the manifest. Adds the app context for classes without one and watches the
 * network from the start.
 */
public class MyApplication extends MainApplication {
    private static final String TAG = "MyApplication";
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Shows a toast whenever a network is lost.
        new NetRequest();
    }

    /**
     * Returns null until onCreate has run. AdjustUtil's constructor reads it, so AdjustUtil must
     * be built after application start.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Called by MainActivity once the token check passed and ModoUtil knows the app id.
     */
    public void initAppidComplete(Activity activity) {
        Log.i(TAG, "initAppidComplete appId=" + ModoUtil.getAppid() + " in " + activity.getClass().getSimpleName());
    }
}
