/*
 * Write-once request body: the constructor fills all seven fields and nothing reads them back in
 * Java, so only serialization reaches them and a field rename changes the request's keys.
 */
package com.lorriria.sdk.bean;

/**
 * Body of /user/device/login/record/add.
 */
public class AddRoleLoginBean {
    private String deviceId;
    private String userId;
    private String roleName;
    private String unionId;
    private String roleServer;
    private String loginType;
    private String packageName;

    /**
     * Arguments follow field order and are all Strings, so swapping two at a call site still
     * compiles.
     */
    public AddRoleLoginBean(String deviceId, String userId, String roleName, String unionId, String roleServer,
                            String loginType, String packageName) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.roleName = roleName;
        this.unionId = unionId;
        this.roleServer = roleServer;
        this.loginType = loginType;
        this.packageName = packageName;
    }
}
