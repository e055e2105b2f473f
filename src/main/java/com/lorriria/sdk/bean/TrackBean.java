/*
 * Write-once body of four Strings; data must already be JSON text when passed in, since nothing
 * here serializes it.
 */
package com.lorriria.sdk.bean;

/**
 * Body of /user/event/track: app id, device id, event name and event data (JSON text).
 */
public class TrackBean {
    private String appId;
    private String deviceId;
    private String event;
    private String data;

    public TrackBean(String appId, String deviceId, String event, String data) {
        this.appId = appId;
        this.deviceId = deviceId;
        this.event = event;
        this.data = data;
    }
}
