// Stand-in for the Facebook Login SDK's LoginResult: login answers "cancelled", so none is made here (see README).
package com.facebook.login;

import com.facebook.AccessToken;

public abstract class LoginResult {
    public abstract AccessToken getAccessToken();
}
