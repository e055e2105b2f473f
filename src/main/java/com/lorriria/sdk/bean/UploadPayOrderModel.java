package com.lorriria.sdk.bean;

/**
 * Answer of /pay/order/google/uploadPayOrder: the same shape as GooglePayModel (status 0 means
 * accepted).
 */
public class UploadPayOrderModel extends GooglePayModel {
}
