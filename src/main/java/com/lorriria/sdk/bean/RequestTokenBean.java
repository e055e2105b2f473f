/*
 * Write-once body of four fields set by the constructor; no getters, so only serialization reads
 * them, and clid is an int here.
 */
package com.lorriria.sdk.bean;

/**
 * Body of /account/v2/token/verify.
 */
public class RequestTokenBean {
    private String appId;
    private int clid;
    private String platform;
    private String version;

    public RequestTokenBean(String appId, int clid, String platform, String version) {
        this.appId = appId;
        this.clid = clid;
        this.platform = platform;
        this.version = version;
    }
}
