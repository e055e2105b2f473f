// Stand-in for the Facebook SDK's AccessToken: sign-in answers "cancelled", so there is none (see README).
package com.facebook;

public abstract class AccessToken {
    // Nobody is signed in to Facebook here.
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public abstract String getToken();

    public abstract String getUserId();
}
