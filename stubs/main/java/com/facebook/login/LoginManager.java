// Stand-in for the Facebook Login SDK's LoginManager: login answers "cancelled" (see README).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager sInstance = new LoginManager();
    private FacebookCallback<LoginResult> mCallback;
    private LoginBehavior mLoginBehavior;

    public static LoginManager getInstance() {
        return sInstance;
    }

    /**
     * The CallbackManager is ignored, and a later call replaces the single stored callback.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    // There is no session to end.
    public void logOut() {
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        mLoginBehavior = loginBehavior;
        return this;
    }

    // There is no Facebook login screen here: the user cancels, answered later on the main thread.
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i("LoginManager", "logIn " + permissions + " " + mLoginBehavior + " -> cancel");
        FacebookCallback<LoginResult> callback = mCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onCancel);
        }
    }
}
