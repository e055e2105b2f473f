/*
 * Keeps at most one RN screen in a static ReactDialog. show closes any earlier dialog, starts a
 * new root view with the screen's component name and launch bundle, registers the screen with
 * EventBus and shows the dialog. Every way of closing ends in the dialog's dismiss, which runs
 * once, undoes those steps and tells OnShowCallback whether the close was a finish or a cancel.
 */
package com.melleno.ysl.global.flow;

import android.app.Activity;
import android.app.Dialog;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.lorriria.sdk.activity.ModoRNBaseActivity;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one SDK RN screen (made with new, never started as an Activity) in a full-screen dialog
 * over the game activity. The screen gets EventBus messages while it is shown, as a started
 * screen does between onCreate and onDestroy.
 */
public class DialogReact {
    /**
     * The dialog now shown, or null. The dialog's own dismiss clears this field only while it
     * still holds that dialog.
     */
    private static ReactDialog mDialog;

    public interface OnShowCallback {
        /**
         * @param finished true when the screen closed itself (its finish(), or dismiss()); false
         *                 when the dialog was cancelled
         */
        void onDismiss(boolean finished);
    }

    /**
     * A new root view is started on every show, so the page always loads afresh; destroyedReact
     * needs nothing more here.
     */
    public static void show(Activity activity, ReactInstanceManager reactInstanceManager, boolean destroyedReact, boolean canceledOnTouchOutside, ModoRNBaseActivity screen, OnShowCallback onShowCallback) {
        // One screen at a time: the one shown before is closed.
        dismiss();
        ReactRootView rootView = new RNGestureHandlerEnabledRootView(activity);
        rootView.startReactApplication(reactInstanceManager, screen.getMainComponentName(), screen.getLanchBundle());
        mDialog = new ReactDialog(activity, screen, rootView, onShowCallback);
        mDialog.setContentView(rootView);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // EventBus throws if the same subscriber is registered twice, so a screen that is already
        // registered is left as it is.
        if (!EventBus.getDefault().isRegistered(screen)) {
            EventBus.getDefault().register(screen);
        }
        mDialog.show();
    }

    public static void showReactImmediately(Activity activity, ModoRNBaseActivity screen) {
        ReactInstanceManager reactInstanceManager = ((ReactApplication) activity.getApplication())
                .getReactNativeHost().getReactInstanceManager();
        // No close callback, and touching outside does not cancel.
        show(activity, reactInstanceManager, false, false, screen, null);
    }

    /**
     * Closes the shown screen as finished.
     */
    public static void dismiss() {
        if (mDialog != null) {
            // Set before dismiss, so the callback reports finished. A cancel reaches dismiss with
            // the flag still false.
            mDialog.mFinished = true;
            mDialog.dismiss();
        }
    }

    private static class ReactDialog extends Dialog {
        private final ModoRNBaseActivity mScreen;
        private final ReactRootView mRootView;
        private final OnShowCallback mCallback;
        private boolean mFinished;
        private boolean mClosed;

        ReactDialog(Activity activity, ModoRNBaseActivity screen, ReactRootView rootView, OnShowCallback callback) {
            // The full-screen translucent theme lets the RN screen cover the activity without a
            // title bar.
            super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            mScreen = screen;
            mRootView = rootView;
            mCallback = callback;
        }

        /**
         * Overridden, so back never cancels the dialog.
         */
        @Override
        public void onBackPressed() {
            // The key goes to the RN screen, as in a started screen.
            FlowMgr.getInstance().onBackPressed();
        }

        /**
         * Every way of closing (finish, cancel, dismiss) ends here once: the screen leaves
         * EventBus, the root view unmounts and the close callback runs.
         */
        @Override
        public void dismiss() {
            // super.dismiss runs every time, but the cleanup below runs only the first time. A
            // cancel followed by dismiss, or a repeated call, therefore unregisters and unmounts
            // once.
            super.dismiss();
            if (mClosed) {
                return;
            }
            mClosed = true;
            // A newer dialog may already be in mDialog, so only this dialog's own entry is
            // cleared.
            if (mDialog == this) {
                mDialog = null;
            }
            EventBus.getDefault().unregister(mScreen);
            mRootView.unmountReactApplication();
            if (mCallback != null) {
                mCallback.onDismiss(mFinished);
            }
        }
    }
}
