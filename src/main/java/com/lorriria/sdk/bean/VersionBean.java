/*
 * Write-once one-field body; the version string is stored unchanged.
 */
package com.lorriria.sdk.bean;

/**
 * Body of /user/message/switch: the SDK version.
 */
public class VersionBean {
    private String version;

    public VersionBean(String version) {
        this.version = version;
    }
}
