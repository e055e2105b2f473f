/*
 * Keeps one process-wide instance that holds caller-supplied extra data and the latest Firebase
 * push token. init requests the token asynchronously. Once the token arrives it is stored here,
 * saved through ModoUtil and posted on EventBus, so getDeviceToken returns null until then.
 */
package com.lorriria.sdk.push;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lorriria.sdk.contents.ModoUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Firebase push: fetches the push token and keeps the app info the game gets again with it.
 */
public class FCMPushManager {
    private static final String TAG = "FCMPushManager";
    private static FCMPushManager mInstance;
    private Map<String, Object> mExtraData;
    private String mDeviceToken;

    public static FCMPushManager getIntance() {
        // The instance is created lazily on the first call, with no locking.
        if (mInstance == null) {
            mInstance = new FCMPushManager();
        }
        return mInstance;
    }

    public Map<String, Object> getExtraData() {
        return mExtraData;
    }

    /**
     * The map is kept by reference, not copied.
     */
    public void setExtraData(Map<String, Object> extraData) {
        mExtraData = extraData;
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    /**
     * Asks Firebase for the push token; when one comes it is stored for ModoUtil and posted as
     * EventBus what 35.
     */
    public void init(Context context, String tag) {
        // The completion listener may run after the calling screen is gone, so it captures the
        // application context instead.
        Context appContext = context.getApplicationContext();
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // A failed request or an empty token leaves the previous token in place; tag only
            // labels the log line.
            if (!task.isSuccessful() || TextUtils.isEmpty(task.getResult())) {
                Log.i(TAG, tag + ": no push token");
                return;
            }
            mDeviceToken = task.getResult();
            ModoUtil.setDevice_token(appContext, mDeviceToken);
            Message msg = Message.obtain();
            msg.what = 35;
            msg.obj = mDeviceToken;
            EventBus.getDefault().post(msg);
        });
    }
}
