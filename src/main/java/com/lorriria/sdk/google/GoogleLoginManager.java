package com.lorriria.sdk.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lorriria.sdk.R;
import com.lorriria.sdk.bean.GoogleSignInBean;
import com.lorriria.sdk.googlePay.OnGoogleSignOutListener;
import com.lorriria.sdk.googlePay.OnLoginSuccessListener;
import com.safedk.android.utils.Logger;

/**
 * Holds one shared sign-in client, set by init.
 */
public class GoogleLoginManager {
    private static final String TAG = "GoogleLoginManager";
    private static GoogleSignInClient mGoogleSignInClient;

    /**
     * Initialization
     */
    public static void init(Context context){
        //Configure the sign-in method of sign-in account
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                //Set the server client ID of the project
                .requestIdToken(context.getString(R.string.google_server_id))
                .requestEmail() //Mailbox
                .build();
        //Create a signInClient using GoogleSignInOptions
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
    }

    /**
     * Log in to your Google account
     */
    public static void loginGoogle(Activity activity, int requestCode, OnLoginSuccessListener listener){
        // init must run first, or the static client is still null here. The listener is not used;
        // the result comes back through onActivityResult.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(activity, signInIntent, requestCode);
    }

    /**
     * Return value when logging in
     */
    public static void onActivityResult(int requestCode, Intent data, int code, OnLoginSuccessListener listener){
        // code must be the requestCode given to loginGoogle; other results are ignored.
        if (requestCode == code) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task, listener);
        }
    }

    private static void handleSignInResult(Task<GoogleSignInAccount> completedTask, OnLoginSuccessListener listener) {
        try {
            // Throws ApiException when sign-in fails or is cancelled; the listener then gets
            // onErrorResult.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String accountId = account.getId(); // Account ID
            String idToken = account.getIdToken(); // idToken

            // The ID token goes in the first argument. It is set only because init requested it.
            listener.onSuccessResult(idToken,accountId,account.getDisplayName());
            // DeBug (tokens are left out of the log)
            Log.d("TAG", "handleSignInResult: 登录成功"+new GoogleSignInBean(
                    account.getId(),
                    null,
                    account.getEmail(),
                    account.getDisplayName(),
                    account.getPhotoUrl(),
                    null,
                    account.isExpired(),
                    account.getGrantedScopes(),
                    account.getGivenName(),
                    account.getFamilyName()).toString());
        } catch (ApiException e) {
            e.printStackTrace();
            Log.d("TAG", "handleSignInResult: 登录失败:"+e.toString());
            listener.onErrorResult();
        }
    }

    /**
     * The context must be an Activity, as it is cast for the listener scope. This builds its own
     * client from serverClientId and leaves the static client untouched.
     */
    public static void GoogleSignOut(Context context, String serverClientId, OnGoogleSignOutListener listener){
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId) //Set the server client ID of the project
                .requestEmail() //Mailbox
                .build();
        GoogleSignInClient signOutClient = GoogleSignIn.getClient(context, gso);
        // The listener is called on any completion, failed sign-out included, and the
        // Activity-scoped registration drops it once that Activity stops.
        signOutClient.signOut().addOnCompleteListener((Activity) context, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                listener.onSignOutSuccess();
            }
        });
    }

    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity activity, Intent intent,
            int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        // Skip the call when there is no intent to start
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
