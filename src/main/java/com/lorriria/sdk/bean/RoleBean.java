/*
 * Write-once body; roleTime is a String, so the caller decides its time format, and clid is an int
 * here.
 */
package com.lorriria.sdk.bean;

/**
 * Body of /user/report/role.
 */
public class RoleBean {
    private String appId;
    private String roleId;
    private String pkVersion;
    private int clid;
    private String roleTime;
    private String platform;

    /**
     * Four of the six parameters are Strings passed by position, so a swapped pair compiles.
     */
    public RoleBean(String appId, String roleId, String pkVersion, int clid, String roleTime, String platform) {
        this.appId = appId;
        this.roleId = roleId;
        this.pkVersion = pkVersion;
        this.clid = clid;
        this.roleTime = roleTime;
        this.platform = platform;
    }
}
