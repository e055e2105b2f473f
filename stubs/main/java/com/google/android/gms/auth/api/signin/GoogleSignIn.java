// Stand-in for Google Sign-In's GoogleSignIn: there is no Google account, sign-in answers "cancelled" (see README).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /**
     * The options are ignored, and no client state is kept.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    // Whatever came back, it reads as cancelled (12501, SIGN_IN_CANCELLED).
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Tasks.forException(new ApiException(12501));
    }
}
