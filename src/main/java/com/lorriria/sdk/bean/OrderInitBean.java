/*
 * Write-once body with nineteen fields set by one positional constructor; there are no getters, so
 * only serialization reads them.
 */
package com.lorriria.sdk.bean;

/**
 * Body of /pay/order/init. The game's pay values arrive by position through MainActivity,
 * ModoUtil.pay and ModoLoginHttp.orderInitRN, whose parameter names differ at each layer; the
 * fields are named after what each position really carries (the legacy /order/init names).
 */
public class OrderInitBean {
    private String appId;
    private String openId;
    private String cpOrderId;
    private String orderAmount;
    private String currency;
    private String timestamp;
    private String notifyUrl;
    private String orderName;
    private String signature;
    private String pkVersion;
    /**
     * area is a primitive int and always holds a value, 0 included, while clid below is a boxed
     * Long that may be null.
     */
    private int area;
    private String platform;
    private Long clid;
    /**
     * imei through deviceType describe the device; each may be null, since the constructor checks
     * nothing.
     */
    private String imei;
    private String androidId;
    private String gpsAdid;
    private String ip;
    private String osVersion;
    private String deviceType;

    /**
     * Nineteen positional parameters, most of them Strings, so a reordering at a call site still
     * compiles; check the order against the field list when changing a caller.
     */
    public OrderInitBean(String appId, String openId, String cpOrderId, String orderAmount, String currency,
                         String timestamp, String notifyUrl, String orderName, String signature, String pkVersion,
                         int area, String platform, Long clid, String imei, String androidId, String gpsAdid,
                         String ip, String osVersion, String deviceType) {
        this.appId = appId;
        this.openId = openId;
        this.cpOrderId = cpOrderId;
        this.orderAmount = orderAmount;
        this.currency = currency;
        this.timestamp = timestamp;
        this.notifyUrl = notifyUrl;
        this.orderName = orderName;
        this.signature = signature;
        this.pkVersion = pkVersion;
        this.area = area;
        this.platform = platform;
        this.clid = clid;
        this.imei = imei;
        this.androidId = androidId;
        this.gpsAdid = gpsAdid;
        this.ip = ip;
        this.osVersion = osVersion;
        this.deviceType = deviceType;
    }
}
