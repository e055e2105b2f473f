package com.lorriria.sdk.bean;

/**
 * Answer of /pay/order/google/uploadPayOrder: status 0 means accepted.
 */
public class UploadPayOrderModel {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
