/*
 * Binds the SDK's React login screen to this game's flow. The constructor stores the activity,
 * React instance manager and login callback in inherited fields. Main-thread messages are handled
 * by the superclass and then by FlowMgr, and touches are reported before the normal dispatch.
 */
package com.melleno.ysl.global.flow;

import android.app.Activity;
import android.os.Message;
import android.view.MotionEvent;

import com.facebook.react.ReactInstanceManager;
import com.lorriria.sdk.activity.ModoMainActivity;
import com.lorriria.sdk.activity.ModoReactLoginActivity;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class ReactLogin extends ModoReactLoginActivity {
    public ReactLogin(Activity activity, ReactInstanceManager newReactInstanceManager, ModoMainActivity.ModoLoginCallback callback) {
        this.mActivity = activity;
        this.mReactInstanceManager = newReactInstanceManager;
        this.mModoLoginCallback = callback;
    }

    @Override
    public void onEvenMainThread(Message msg) {
        super.onEvenMainThread(msg);
        FlowMgr.getInstance().handleReactMessage(mActivity, mReactInstanceManager, msg);
    }

    @Override
    public void finish() {
        // Dismisses the shared React dialog only when the inherited mClose flag is set. Otherwise
        // finish does nothing and the screen stays shown.
        if (mClose){
            ShowReact.dismiss();
        }
    }
    

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.activityOnTouch("com.facebook.react", event);

        return super.dispatchTouchEvent(event);
    }

}
