/*
 * Singleton that drives start-up UI on the game activity. It launches the splash video and places
 * a blank RN view under the login. It shows SDK screens as dialogs through ShowReact and tracks
 * the shown one in mScreen, and routes the host's back presses, activity results and EventBus
 * messages to that screen. onHostDestroy closes the screen, removes the base view and tells RN the
 * host is gone.
 */
package com.melleno.ysl.global.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.lorriria.sdk.activity.ModoMainActivity;
import com.lorriria.sdk.activity.ModoRNBaseActivity;
import com.lorriria.sdk.activity.ModoReactCacheProtocolActivity;
import com.melleno.ysl.global.PlayGameVideoActivity;

/**
 * The start-up flow on the game activity: the splash video, and the SDK RN screens shown in a
 * dialog (DialogReact) instead of being started as Activities.
 */
public class FlowMgr {
    // Read from the assets as game/splash.mp4 (PlayGameVideoActivity).
    private static final String SPLASH_VIDEO = "/splash.mp4";
    // MainActivity.invokeDefaultOnBackPressed: RN left the back key to the host.
    private static final int RN_DEFAULT_BACK = 55;
    /**
     * Created on the first getInstance call and kept afterwards.
     */
    private static FlowMgr mInstance;
    /**
     * The screen now shown, or null. show sets mReactInstanceManager together with it, so that
     * field is non-null whenever mScreen is.
     */
    private ModoRNBaseActivity mScreen;
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mEmptyView;

    public static FlowMgr getInstance() {
        if (mInstance == null) {
            mInstance = new FlowMgr();
        }
        return mInstance;
    }

    /**
     * Plays the splash video over the activity. Its only caller passes no listener: nothing waits
     * for the end.
     */
    public void showSplashVideo(Activity activity, Runnable listener) {
        // The flags make the bundled asset the only source, so the video plays only if
        // game/splash.mp4 is in the assets.
        PlayGameVideoActivity.open(activity, true, false, false, SPLASH_VIDEO);
    }

    /**
     * The blank RN base view under the login, so nothing of the loading screen shows between
     * login pages. It goes when the login closes itself.
     */
    public void initReactEmpty(Activity activity) {
        // A second call keeps the existing view.
        if (mEmptyView != null) {
            return;
        }
        mEmptyView = new ReactRootView(activity);
        // The RN component "empty" starts with no initial props and is added on top of the
        // activity's content view, filling it.
        mEmptyView.startReactApplication(getReactInstanceManager(activity), "empty", null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mEmptyView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * As ModoReactLoginActivity.onDestroy: a login closed without success answers fail().
     */
    public void showReactLogin(Activity activity, ModoMainActivity.ModoLoginCallback callback) {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager(activity);
        ReactLogin login = new ReactLogin(activity, reactInstanceManager, callback);
        // A cancelled close reports fail(). After a finish, the wrapper in show has already
        // cleared mScreen if it still named the login, so a non-null mScreen means another screen
        // replaced it and the base view stays under that one.
        show(activity, reactInstanceManager, login, finished -> {
            if (!finished) {
                callback.fail();
            } else if (mScreen == null) {
                removeEmptyView();
            }
        });
    }

    public void showCacheProtocol(Activity activity, String area, ModoReactCacheProtocolActivity.ModoRNCacheProtocolListener listener) {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager(activity);
        show(activity, reactInstanceManager, new ReactCacheProtocol(activity, reactInstanceManager, area, listener), null);
    }

    private void show(Activity activity, ReactInstanceManager reactInstanceManager, ModoRNBaseActivity screen, DialogReact.OnShowCallback callback) {
        // The game activity hosts RN, so it gets the back key RN does not use.
        reactInstanceManager.onHostResume(activity, (DefaultHardwareBackBtnHandler) activity);
        // Set first, so the screen this one replaces does not count as the shown one.
        mScreen = screen;
        mReactInstanceManager = reactInstanceManager;
        // The wrapper clears mScreen only when it still names this screen, then passes the close
        // on to callback.
        ShowReact.show(activity, reactInstanceManager, false, false, screen, finished -> {
            if (mScreen == screen) {
                mScreen = null;
            }
            if (callback != null) {
                callback.onDismiss(finished);
            }
        });
    }

    /**
     * @return true when a shown screen took the back key
     */
    public boolean onBackPressed() {
        if (mScreen == null) {
            return false;
        }
        // While a screen is shown, the back key is always reported as taken, whether or not RN
        // uses it.
        mReactInstanceManager.onBackPressed();
        return true;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results that arrive while no screen is shown are dropped.
        if (mScreen != null) {
            mScreen.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The game activity goes away: the shown screen and the base view close with it.
     */
    public void onHostDestroy(Activity activity) {
        // The shown screen closes first, then the base view unmounts, and only after that is RN
        // told the host is gone.
        DialogReact.dismiss();
        removeEmptyView();
        getReactInstanceManager(activity).onHostDestroy(activity);
    }

    /**
     * Every EventBus message a shown screen got, after the screen handled it.
     */
    public void handleReactMessage(Activity activity, ReactInstanceManager reactInstanceManager, Message msg) {
        // RN did not use the back key: the default closes the screen, as a started screen
        // finishes.
        if (msg.what == RN_DEFAULT_BACK && mScreen != null) {
            mScreen.finish();
        }
    }

    private void removeEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.unmountReactApplication();
            // A view that is already detached is only unmounted.
            if (mEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            mEmptyView = null;
        }
    }

    private ReactInstanceManager getReactInstanceManager(Activity activity) {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }
}
