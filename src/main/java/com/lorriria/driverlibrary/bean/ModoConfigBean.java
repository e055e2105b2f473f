/*
 * A holder of an app's SDK settings with getters only, so its values come only from parsing.
 * Switches and loginType are kept as raw strings, so callers compare or parse the text themselves.
 * A missing key leaves null.
 */
package com.lorriria.driverlibrary.bean;

import java.util.List;

/**
 * SDK switches and texts of an app (gfsdkConfig.officialConfig of the pack config, or the SDK
 * config query). The is* switches are on for "1"; loginType is JSON-array text such as "[1,3]".
 */
public class ModoConfigBean {
    private String isShowApp;
    private String isShowCustomer;
    private String isNeedNameAuth;
    private String isShowUser;
    private String isAntiAddiction;
    /**
     * Example: "[1,3]" stays a single string here, and nothing in this class splits it.
     */
    private String loginType;
    private String apkUrl;
    private String versionInfo;
    /**
     * versionNum and latestVersion are both text, so any comparison between them is left to
     * callers.
     */
    private String versionNum;
    private String language;
    private String region;
    private String latestVersion;
    /**
     * Stays null, not an empty list, when the key is missing. Its items carry no fields.
     */
    private List<AntiAddictionBean> antiList;
    private String privacyPolicyUrl;
    private String userAgreementUrl;

    public String getIsShowApp() {
        return isShowApp;
    }

    public String getIsShowCustomer() {
        return isShowCustomer;
    }

    public String getIsNeedNameAuth() {
        return isNeedNameAuth;
    }

    public String getIsShowUser() {
        return isShowUser;
    }

    public String getIsAntiAddiction() {
        return isAntiAddiction;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public String getLanguage() {
        return language;
    }

    public String getRegion() {
        return region;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public List<AntiAddictionBean> getAntiList() {
        return antiList;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }
}
