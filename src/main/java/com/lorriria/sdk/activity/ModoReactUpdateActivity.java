/*
 * Shows the update screen unless a weak update has been muted. The callback is handed over in
 * onCreate, and the bundle carries the force flag, the latest version, the version text and the
 * agreement flag. The store event opens the rating or store page and keeps the screen open. "No
 * more" mutes weak updates, and both it and close finish and call next. next answers once and
 * never for a forced update, so a forced update never lets the caller continue.
 */
package com.lorriria.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonParser;
import com.lorriria.driverlibrary.bean.ConnectionBean;
import com.lorriria.sdk.contents.ModoUtil;

/**
 * Hosts the "update" React screen: a forced update (go to the store, no way on) or a weak one
 * (close or "no more" lets the login go on through the callback).
 */
public class ModoReactUpdateActivity extends ModoReactScreenActivity {
    private static UpdateCallBack mCallBack;
    /**
     * Static so that getLanchBundle can read it when React starts; each open overwrites it.
     */
    private static boolean mIsAgree;
    private UpdateCallBack mAnswer;

    /**
     * Returns false, showing nothing, for a weak update the user asked not to see again; the
     * caller then goes on by itself.
     */
    public static boolean open(Activity activity, ConnectionBean connectionBean, UpdateCallBack callBack) {
        // A weak update (isForceUpdate false) with the "look" flag already set returns false. A
        // forced update is always shown.
        if (!ModoUtil.isForceUpdate() && ModoUtil.isIsLookUpdate()) {
            return false;
        }
        mCallBack = callBack;
        mIsAgree = connectionBean.isAgree;
        activity.startActivity(new Intent(activity, ModoReactUpdateActivity.class));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAnswer = mCallBack;
        mCallBack = null;
    }

    @Override
    public String getMainComponentName() {
        return "update";
    }

    @Override
    public Bundle getLanchBundle() {
        Bundle bundle = super.getLanchBundle();
        bundle.putBoolean("isForceUpdate", ModoUtil.isForceUpdate());
        bundle.putString("latestVersion", ModoUtil.getGoogleVersion());
        bundle.putString("versionInfo", ModoUtil.getVersionInfo());
        bundle.putBoolean("isAgree", mIsAgree);
        return bundle;
    }

    @Override
    protected void onEvenMainThread(int type, Object data) {
        if (type == 7) {
            String event = new JsonParser().parse(data.toString()).getAsJsonObject().get("event").getAsString();
            switch (event) {
                case STRONG_UP_GO:
                    // The screen stays open and next is not called, so the caller stays blocked.
                    ScoreActivity.rateNow(mActivity);
                    break;
                case NO_MORE_UPDATE:
                    // The flag is kept by ModoUtil, so the next open of a weak update returns
                    // false.
                    ModoUtil.setIsLookUpdate(true);
                    finish();
                    next();
                    break;
                case UPDATE_CLOSE:
                    finish();
                    next();
                    break;
            }
        }
    }

    /**
     * Lets the login go on, once; a forced update never does.
     */
    private void next() {
        // The force flag is read at answer time; for a forced update mAnswer stays set and nothing
        // is sent.
        if (mAnswer != null && !ModoUtil.isForceUpdate()) {
            UpdateCallBack callBack = mAnswer;
            mAnswer = null;
            callBack.next();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A weak update left by back press still lets the login continue.
        next();
    }

    public interface UpdateCallBack {
        void next();
    }
}
