/*
 * Hands the listener from open to the screen instance and reacts to type-7 JSON events. One event
 * opens the permission settings, another opens the push-permission page, another asks for the
 * permission in place, and another closes the screen. mInSetting marks a trip to settings, so
 * onResume on return finishes the screen. The overridden finish answers once with the current
 * permission state, and every path out of the screen goes through finish.
 */
package com.lorriria.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonParser;
import com.lorriria.sdk.push.FCMNoticeUtil;

/**
 * Hosts the "pushAuth" React screen that asks for the notification permission. The listener gets
 * the permission state ("1" on, "0" off) before the screen finishes: on close, or when the user
 * comes back from the settings page (openNotice / toPushAuth).
 */
public class ModoReactPushAuthActivity extends ModoReactScreenActivity {
    private static PushAuthListener mListener;
    private PushAuthListener mAnswer;
    /**
     * Set when the user leaves for a settings page, and read by onResume on return.
     */
    private boolean mInSetting;

    public static void open(Activity activity, PushAuthListener listener) {
        mListener = listener;
        activity.startActivity(new Intent(activity, ModoReactPushAuthActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAnswer = mListener;
        mListener = null;
    }

    @Override
    public String getMainComponentName() {
        return "pushAuth";
    }

    @Override
    protected void onEvenMainThread(int type, Object data) {
        if (type == 7) {
            String event = new JsonParser().parse(data.toString()).getAsJsonObject().get("event").getAsString();
            switch (event) {
                case OPEN_NOTICE:
                    // Takes openPermissionSetting's result, so if that returns false the screen
                    // does not close when it resumes.
                    mInSetting = FCMNoticeUtil.openPermissionSetting(mActivity);
                    break;
                case PUSH_AUTH_OPEN_NOTIFY_PERMISSION:
                    // Set before navigating, because the onResume that follows the return checks
                    // it.
                    mInSetting = true;
                    toPushAuth();
                    break;
                case REQUEST_PUSH_AUTH:
                    // The screen stays open; the answer is sent only when it finishes.
                    requestPushAuth();
                    break;
                case PUSH_AUTH_CLOSE:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from the settings page
        if (mInSetting) {
            finish();
        }
    }

    /**
     * Answers before finishing: the caller's own onResume must not answer first.
     */
    @Override
    public void finish() {
        if (mAnswer != null) {
            PushAuthListener listener = mAnswer;
            mAnswer = null;
            // The permission is read at answer time, so a change made in settings is reported.
            listener.onCallback(FCMNoticeUtil.isPermissionOpen(mActivity) ? "1" : "0");
        }
        super.finish();
    }

    public interface PushAuthListener {
        void onCallback(String result);
    }
}
