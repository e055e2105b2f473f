/*
 * Setter-only body: callers fill what they need, and unset fields stay null except clid, which as
 * a primitive int defaults to 0; area is a boxed Integer so it can stay null.
 */
package com.lorriria.sdk.bean;

/**
 * Body of the SDK config queries.
 */
public class ConfigBean {
    private String appId;
    private Integer area;
    private String platform;
    private int clid;
    private String version;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setClid(int clid) {
        this.clid = clid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
