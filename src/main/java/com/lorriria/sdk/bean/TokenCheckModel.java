/*
 * Read-only answer filled by deserialization; data is a full ModoUserinfo, so it shares the saved
 * user's field names.
 */
package com.lorriria.sdk.bean;

/**
 * Answer of the token and byAppId logins: status 0 ok, 10 login again; data is the user.
 */
public class TokenCheckModel {
    private int status;
    private String msg;
    private ModoUserinfo data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ModoUserinfo getData() {
        return data;
    }
}
