/*
 * Public string fields only, including amount and timestamp. Any check on their numeric values is
 * left to callers.
 */
package com.lorriria.driverlibrary.bean;

public class PayBean {
    public String cp_order_id;
    public String openid;
    public String appid;
    public String order_name;
    public String order_amount;
    public String currency;
    public String notify_url;
    public String signature;
    public String timestamp;
    public String product_id;
}
