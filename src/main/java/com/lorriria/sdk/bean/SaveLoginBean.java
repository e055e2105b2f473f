/*
 * Immutable triple: the constructor sets username, password and loginType once and only getters
 * follow, so changing a saved login means building a new instance.
 */
package com.lorriria.sdk.bean;

/**
 * A saved login (account history shown by the RN login screen).
 */
public class SaveLoginBean {
    private String username;
    private String password;
    private String loginType;

    public SaveLoginBean(String username, String password, String loginType) {
        this.username = username;
        this.password = password;
        this.loginType = loginType;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getLoginType() {
        return loginType;
    }
}
