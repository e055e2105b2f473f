// Stand-in for the Facebook share SDK's ShareDialog: every share answers "cancel" (see README).
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    private FacebookCallback<Sharer.Result> mCallback;

    public ShareDialog(Activity activity) {
    }

    /**
     * The callback manager is ignored, and only the latest callback is kept.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        mCallback = callback;
    }

    // There is no Facebook to share to: the user cancels, answered later on the main thread.
    public void show(ShareContent content) {
        Log.i("ShareDialog", "show " + content.getClass().getSimpleName() + " -> cancel");
        FacebookCallback<Sharer.Result> callback = mCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onCancel);
        }
    }
}
