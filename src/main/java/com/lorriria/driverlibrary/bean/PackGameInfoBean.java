/*
 * A write-only request body with setters and no getters, so only serialization reads it. userData
 * holds text that is already serialized, so the user data is written as a string value, not as a
 * nested object.
 */
package com.lorriria.driverlibrary.bean;

/**
 * Body of pack/queryGameInfo; userData is the Userinfo as a JSON string.
 */
public class PackGameInfoBean {
    private String userData;
    private String packageName;
    private String appToken;
    private String session0;

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setSession0(String session0) {
        this.session0 = session0;
    }
}
