/*
 * Read-only answer filled by deserialization; data is a plain String rather than a nested object,
 * so the order uuid arrives as text.
 */
package com.lorriria.sdk.bean;

/**
 * Answer of /pay/order/init: status 0 with the server order uuid in data.
 */
public class OrderInitModel {
    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
