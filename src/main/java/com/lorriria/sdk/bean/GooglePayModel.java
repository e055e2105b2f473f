/*
 * Read-only answer filled by deserialization and also the base of UploadPayOrderModel; an absent
 * status reads as 0.
 */
package com.lorriria.sdk.bean;

/**
 * Answer of /pay/order/success/google: status 0 means accepted.
 */
public class GooglePayModel {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
