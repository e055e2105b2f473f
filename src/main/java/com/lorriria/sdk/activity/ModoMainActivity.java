/*
 * Static entry points for the login; this class is not an Activity. getDeviceId forwards to
 * ModoUtil, and login opens ModoReactLoginActivity with null as its second argument and passes the
 * callback through.
 */
package com.lorriria.sdk.activity;

import android.content.Context;

import com.lorriria.sdk.bean.ModoUserinfo;
import com.lorriria.sdk.contents.ModoUtil;

/**
 * Entry of the sdk login: the device id and the login callback. The login itself is the RN login
 * screen.
 */
public class ModoMainActivity {

    /**
     * The one device id of the sdk (stored under "deviceId", see ModoUtil.getDeviceId).
     */
    public static String getDeviceId(Context context) {
        return ModoUtil.getDeviceId(context);
    }

    /**
     * Opens the login screen. isCustomerUI and msg are not used by the RN login.
     */
    public static void login(Context context, boolean isCustomerUI, String msg, ModoLoginCallback callback) {
        // isCustomerUI and msg are dropped here; only the context and callback reach the login
        // screen.
        ModoReactLoginActivity.open(context, null, callback);
    }

    public interface ModoLoginCallback {
        void success(ModoUserinfo modoUserinfo);

        void fail();

        void initFail();

        void loginInitFail();
    }
}
