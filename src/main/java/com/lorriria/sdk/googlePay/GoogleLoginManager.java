/*
 * Runs the Google Sign-In round trip for a caller's Activity: initGoogle builds sign-in options
 * that ask for an ID token for the given client id plus the email, then launches the sign-in
 * screen under a request code the caller chooses. The caller must pass its activity result to
 * onActivityResult with that same code, which reads the returned Intent and reports the ID token,
 * account id and display name, or an error, to an OnLoginSuccessListener. GoogleSignOut rebuilds
 * the same options to sign the client out. No state is kept between calls.
 */
package com.lorriria.sdk.googlePay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.safedk.android.utils.Logger;

public class GoogleLoginManager {
    private static final String TAG = "GoogleLoginManager";

    /**
     * The code passed here is the request code the result returns under, and it must equal the
     * code later given to onActivityResult.
     */
    public static void initGoogle(Activity activity, String clientId, int code) {
        // 配置谷歌登录
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build();
        // 获取 google登录客户端
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(activity, gso);
        // 启动 google登录界面
        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(activity,
                googleSignInClient.getSignInIntent(), code);
    }


    /**
     * 谷歌登录成功回调
     *
     * @param requestCode
     * @param data
     */

    public static void onActivityResult(int requestCode, Intent data, int code, OnLoginSuccessListener listener) {
        // Results for any other request code are ignored and the listener is not called, so both
        // sides must use the same code.
        if (requestCode == code) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task, listener);

        }

    }

    //google token, googleId, displayName 成功回调
    private static void handleSignInResult(Task<GoogleSignInAccount> task, OnLoginSuccessListener listener) {
        try {
            // This throws ApiException for any failed sign-in, a cancelled one included. The
            // listener then gets onErrorResult.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            listener.onSuccessResult(account.getIdToken(), account.getId(), account.getDisplayName());

        } catch (ApiException e) {
            e.printStackTrace();
            listener.onErrorResult();
        }
    }

    /**
     * The context must be an Activity, because the completion listener is registered against it
     * through a cast. The listener fires when the sign-out task completes, whether or not it
     * succeeded.
     */
    public static void GoogleSignOut(Context context, String clientId, OnGoogleSignOutListener listener) {
        // 配置谷歌登录
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build();
        // 获取 google登录客户端
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(context, gso);
        googleSignInClient.signOut().addOnCompleteListener((Activity) context, task -> listener.onSignOutSuccess());


    }

    // 记录调用后启动 Activity，Intent 为空时不启动
    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity activity,
            Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }


}
