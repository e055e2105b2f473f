package com.lorriria.sdk.bean;

/**
 * Answer of /pay/order/init/google; no field is read.
 */
public class GoogleOrderModel {
}
