/*
 * Snapshot of a Google account: the constructor copies ten values in and toString is the only way
 * out, printing all ten fields on one line, with null values shown as the text null by string
 * concatenation.
 */
package com.lorriria.sdk.bean;

import android.net.Uri;

import java.util.Set;

/**
 * Signed-in Google account details, for the debug log only.
 */
public class GoogleSignInBean {
    private String id;
    private String idToken;
    private String email;
    private String displayName;
    /**
     * Stored as an android.net.Uri; toString prints it through Uri.toString.
     */
    private Uri photoUrl;
    private String serverAuthCode;
    /**
     * A primitive, so it always prints true or false, never null.
     */
    private boolean isExpired;
    /**
     * Kept by reference, not copied, and typed Set<?> so any element type fits; later changes to
     * the caller's set appear in toString.
     */
    private Set<?> grantedScopes;
    private String givenName;
    private String familyName;

    public GoogleSignInBean(String id, String idToken, String email, String displayName, Uri photoUrl,
                            String serverAuthCode, boolean isExpired, Set<?> grantedScopes, String givenName,
                            String familyName) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.serverAuthCode = serverAuthCode;
        this.isExpired = isExpired;
        this.grantedScopes = grantedScopes;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    @Override
    public String toString() {
        return "GoogleSignInBean{id=" + id + ", idToken=" + idToken + ", email=" + email + ", displayName="
                + displayName + ", photoUrl=" + photoUrl + ", serverAuthCode=" + serverAuthCode + ", isExpired="
                + isExpired + ", grantedScopes=" + grantedScopes + ", givenName=" + givenName + ", familyName="
                + familyName + "}";
    }
}
