/*
 * Sets up the SDK's React personal-info screen for this game and passes the target page type and
 * open-center callback through inherited fields. Messages, touches and closing take the same route
 * as the other React screens here: superclass then FlowMgr, touch reporting then dispatch, and
 * ShowReact.dismiss on finish.
 */
package com.melleno.ysl.global.flow;

import android.app.Activity;
import android.os.Message;
import android.view.MotionEvent;

import com.facebook.react.ReactInstanceManager;
import com.lorriria.sdk.activity.ModoReactPersonInfoActivity;
import com.lorriria.sdk.callback.OpenCenterCallback;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class ReactPerson extends ModoReactPersonInfoActivity {
    public ReactPerson(Activity activity,ReactInstanceManager newReactInstanceManager, String toPageType, OpenCenterCallback callback) {
        this.mActivity = activity;
        this.mReactInstanceManager = newReactInstanceManager;
        // Package name and version are fixed literals here. InitHttp.getVersionNum parses the same
        // version string, so the two stay in step only if both are edited together.
        this.mAppId = "com.melleno.ysl.global";
        this.mVersionName = "2.6.1";
        this.mToPageType = toPageType;
        this.mOpenCenterCallback = callback;
    }

    @Override
    public void onEvenMainThread(Message msg) {
        super.onEvenMainThread(msg);
        FlowMgr.getInstance().handleReactMessage(mActivity, mReactInstanceManager, msg);
    }

    @Override
    public void finish() {
        ShowReact.dismiss();
    }
    

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.activityOnTouch("com.facebook.react", event);

        return super.dispatchTouchEvent(event);
    }

}
