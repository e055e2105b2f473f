/*
 * Write-once body of two Strings; price is kept as text, so no number formatting happens here.
 */
package com.lorriria.sdk.bean;

/**
 * Body of /pay/order/init/google. ModoUtil.googleOrderInit passes its price in this slot.
 */
public class GoogleOrderInitBean {
    private String price;
    private String version;

    public GoogleOrderInitBean(String price, String version) {
        this.price = price;
        this.version = version;
    }
}
