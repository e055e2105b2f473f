/*
 * Write-once body; clid is a long here, wider than the int clid of DeviceBean, RoleBean and
 * RequestTokenBean, and int values widen into it implicitly.
 */
package com.lorriria.sdk.bean;

/**
 * Body of /account/login/byAppId: app id, platform, channel id, SDK version, device id.
 */
public class LoginAppIdBean {
    private String appId;
    private String platform;
    private long clid;
    private String version;
    private String deviceId;

    public LoginAppIdBean(String appId, String platform, long clid, String version, String deviceId) {
        this.appId = appId;
        this.platform = platform;
        this.clid = clid;
        this.version = version;
        this.deviceId = deviceId;
    }
}
