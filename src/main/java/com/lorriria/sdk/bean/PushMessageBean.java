/*
 * Write-once one-field body; the token is stored as given, null included.
 */
package com.lorriria.sdk.bean;

/**
 * Body of /user/event/token: the push token.
 */
public class PushMessageBean {
    private String deviceToken;

    public PushMessageBean(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
