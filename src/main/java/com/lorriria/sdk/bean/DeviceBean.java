/*
 * Write-once request body with two constructors: the nine-argument form leaves attribution null,
 * and the ten-argument form delegates to it and then adds the Adjust attribution, so both share
 * one assignment path.
 */
package com.lorriria.sdk.bean;

import com.adjust.sdk.AdjustAttribution;

/**
 * Device record for /user/device/add and /user/device/active. clid is the channel id and
 * deviceToken the push token.
 */
public class DeviceBean {
    private String appId;
    private String platform;
    private String pkVersion;
    private String version;
    private int clid;
    private String deviceId;
    private String deviceToken;
    private String googleAdId;
    private String lang;
    /**
     * AdjustAttribution object from the Adjust SDK, held as given; it is null whenever the shorter
     * constructor is used.
     */
    private AdjustAttribution attribution;

    public DeviceBean(String appId, String platform, String pkVersion, String version, int clid, String deviceId,
                      String deviceToken, String googleAdId, String lang) {
        this.appId = appId;
        this.platform = platform;
        this.pkVersion = pkVersion;
        this.version = version;
        this.clid = clid;
        this.deviceId = deviceId;
        this.deviceToken = deviceToken;
        this.googleAdId = googleAdId;
        this.lang = lang;
    }

    public DeviceBean(String appId, String platform, String pkVersion, String version, int clid, String deviceId,
                      String deviceToken, String googleAdId, String lang, AdjustAttribution attribution) {
        // Delegating first keeps the nine shared assignments in one place; only attribution is set
        // here.
        this(appId, platform, pkVersion, version, clid, deviceId, deviceToken, googleAdId, lang);
        this.attribution = attribution;
    }
}
