/*
 * Generic read-only envelope filled by deserialization; isSuccess checks code alone, so msg and
 * data are not consulted.
 */
package com.lorriria.sdk.bean;

/**
 * Common answer of the SDK API: {code, msg, data}; code 0 means success.
 */
public class ModoBaseJson<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
