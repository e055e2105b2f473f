/*
 * Defines the callback contract of the login screens; the presenter's constructor keeps neither
 * the activity nor the callback.
 */
package com.lorriria.sdk.presenter;

import android.app.Activity;

import com.lorriria.sdk.bean.ModoUserinfo;

/**
 * Presenter of the login screens; they only create it and implement its callback.
 */
public class ModoMainPresenter {

    public ModoMainPresenter(Activity activity, ModoMainCallback callback) {
    }

    /**
     * One success method per login route, each with the resulting user, plus a shared failure
     * method and a pair to show and hide loading.
     */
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
