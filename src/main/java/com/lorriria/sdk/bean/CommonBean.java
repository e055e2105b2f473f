/*
 * Write-once attribute record: BiReport.commonReport builds a new one on each call from the
 * session id, the saved report id, device data and a fixed SDK version string, then hands it to
 * ModoLoginHttp.commonReport.
 */
package com.lorriria.sdk.bean;

/**
 * Common attributes of a BI report session (POST /user/bi/report/attr).
 */
public class CommonBean {
    private String session0;
    private String reportUuid;
    private String deviceId;
    private String packageName;
    /**
     * Preset instead of passed in, so every instance reports android.
     */
    private String platform = "android";
    private String version;
    private String osVersion;
    private String phoneModel;
    private String sysLanguage;

    public CommonBean(String session0, String reportUuid, String deviceId, String packageName, String version,
                      String osVersion, String phoneModel, String sysLanguage) {
        this.session0 = session0;
        this.reportUuid = reportUuid;
        this.deviceId = deviceId;
        this.packageName = packageName;
        this.version = version;
        this.osVersion = osVersion;
        this.phoneModel = phoneModel;
        this.sysLanguage = sysLanguage;
    }
}
