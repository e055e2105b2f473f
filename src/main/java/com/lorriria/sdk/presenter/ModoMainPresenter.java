package com.lorriria.sdk.presenter;

import android.app.Activity;

import com.lorriria.sdk.bean.ModoUserinfo;

/**
 * Presenter of the login screens; it keeps the screen and its callback.
 */
public class ModoMainPresenter {
    private final Activity mActivity;
    private final ModoMainCallback mCallback;

    public ModoMainPresenter(Activity activity, ModoMainCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public interface ModoMainCallback {
        void wxLoginSuccess(ModoUserinfo modoUserinfo);

        void loginFail(String msg);

        void fbLoginSuccess(ModoUserinfo modoUserinfo);

        void ggLoginSuccess(ModoUserinfo modoUserinfo);

        void anonymousSuccess(ModoUserinfo modoUserinfo);

        void showLoading();

        void dismissLoading();
    }
}
