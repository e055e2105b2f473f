/*
 * Write-once body of four Strings set once in the constructor, in the order ModoUtil passes them;
 * nothing reads the fields back in Java, so only serialization reaches them.
 */
package com.lorriria.sdk.bean;

/**
 * Body of /pay/order/success/google: the purchase JSON, its signature and the order uuid
 * (the purchase's obfuscated account id), by the position ModoUtil passes them.
 */
public class GooglePlayBean {
    private String originalJson;
    private String signature;
    private String orderUuid;
    private String version;

    public GooglePlayBean(String originalJson, String signature, String orderUuid, String version) {
        this.originalJson = originalJson;
        this.signature = signature;
        this.orderUuid = orderUuid;
        this.version = version;
    }
}
