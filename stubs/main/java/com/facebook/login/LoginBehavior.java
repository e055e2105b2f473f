// Stand-in for the Facebook Login SDK's LoginBehavior (see README).
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_ONLY
}
