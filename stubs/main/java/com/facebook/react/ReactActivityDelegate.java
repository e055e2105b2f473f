// Stand-in for React Native's ReactActivityDelegate (no JS runs; see README).
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactActivityDelegate {
    private final Activity mPlainActivity;
    private final String mMainComponentName;
    private ReactRootView mReactRootView;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mPlainActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(mPlainActivity);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // This starts even with a null component name, which React Native skips.
        mReactRootView = createRootView();
        mReactRootView.startReactApplication(getReactInstanceManager(), mMainComponentName, getLaunchOptions());
        mPlainActivity.setContentView(mReactRootView);
    }

    protected void onResume() {
        getReactInstanceManager().onHostResume(mPlainActivity, (DefaultHardwareBackBtnHandler) mPlainActivity);
    }

    protected void onPause() {
        getReactInstanceManager().onHostPause(mPlainActivity);
    }

    protected void onDestroy() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        // There is no hasInstance check here as in React Native, so these calls create the manager
        // if it does not exist yet.
        getReactInstanceManager().onHostDestroy(mPlainActivity);
    }

    public ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) mPlainActivity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }
}
