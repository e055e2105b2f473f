// Stand-in for Google Sign-In's GoogleSignInAccount: sign-in answers "cancelled", so none exists (see README).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public abstract class GoogleSignInAccount {
    public abstract String getId();

    public abstract String getIdToken();

    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract Uri getPhotoUrl();

    public abstract boolean isExpired();

    public abstract Set<Scope> getGrantedScopes();

    public abstract String getGivenName();

    public abstract String getFamilyName();
}
