/*
 * Public snake_case fields, so the event data's keys come out as update_time, sdk_version_before
 * and sdk_version_after while the constructor keeps camelCase parameters.
 */
package com.lorriria.sdk.bean;

/**
 * Record of a forced update, sent as the data of the "force_update" track event.
 */
public class ForceUpdateBean {
    public long update_time;
    public String sdk_version_before;
    public String sdk_version_after;

    public ForceUpdateBean(long updateTime, String versionBefore, String versionAfter) {
        update_time = updateTime;
        sdk_version_before = versionBefore;
        sdk_version_after = versionAfter;
    }
}
