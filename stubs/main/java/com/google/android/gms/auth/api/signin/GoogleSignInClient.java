// Stand-in for Google Sign-In's GoogleSignInClient: nothing answers its screen, results read cancelled (see README).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    // Nobody is signed in, so signing out succeeds at once.
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
