/*
 * Adapts the SDK's cached-protocol React screen to this game. The constructor fills the inherited
 * fields. Main-thread messages go first to the superclass and then to FlowMgr. Closing goes
 * through ShowReact.dismiss instead of the superclass finish. Each touch is reported to
 * DetectTouchUtils before normal dispatch.
 */
package com.melleno.ysl.global.flow;

import android.app.Activity;
import android.os.Message;
import android.view.MotionEvent;

import com.facebook.react.ReactInstanceManager;
import com.lorriria.sdk.activity.ModoReactCacheProtocolActivity;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class ReactCacheProtocol extends ModoReactCacheProtocolActivity {
    /**
     * The activity, instance manager, listener and area are written straight into inherited
     * fields, and nothing here checks them for null.
     */
    public ReactCacheProtocol(Activity mActivity, ReactInstanceManager mReactInstanceManager, String area, ModoReactCacheProtocolActivity.ModoRNCacheProtocolListener mListener) {
        this.mActivity = mActivity;
        this.mReactInstanceManager = mReactInstanceManager;
        this.mListener = mListener;
        this.mArea = area;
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
