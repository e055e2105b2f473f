/*
 * Write-once body: the constructor stores the four purchase strings and the order list, and the
 * list is kept by reference, not copied, so later changes to the caller's ArrayList show up here.
 */
package com.lorriria.sdk.bean;

import java.util.ArrayList;

/**
 * Body of /pay/order/google/uploadPayOrder, fields named after the values ModoUtil passes.
 */
public class GooglePayUploadOrderBean {
    private String productId;
    private String orderId;
    private String signature;
    private String originalJson;
    private ArrayList<OrderBean> orderList;

    public GooglePayUploadOrderBean(String productId, String orderId, String signature, String originalJson,
                                    ArrayList<OrderBean> orderList) {
        this.productId = productId;
        this.orderId = orderId;
        this.signature = signature;
        this.originalJson = originalJson;
        this.orderList = orderList;
    }
}
