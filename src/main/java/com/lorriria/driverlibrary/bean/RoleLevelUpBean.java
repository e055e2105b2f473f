/*
 * Public role fields. The ids and level are boxed Longs, so missing numbers stay null, while
 * serverIndex and vipLevel are strings.
 */
package com.lorriria.driverlibrary.bean;

/**
 * Role data of modoRoleCreate, modoRoleLogin and modoSetRoleLevel.
 */
public class RoleLevelUpBean {
    public Long roleId;
    public String roleName;
    public String roleServer;
    public Long roleLevel;
    public String createTime;
    public Long serverId;
    public String gameId;
    public String channelId;
    public String sdkOpenId;
    public String serverIndex;
    public String vipLevel;
}
