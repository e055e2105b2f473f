/*
 * Setter-only holder: each of the eight String fields is set independently and stays null if its
 * setter is never called; there are no getters, so the values are only read once the bean is
 * placed into ConversationBean and serialized.
 */
package com.lorriria.sdk.bean;

/**
 * Device and package details sent with a customer-service conversation.
 */
public class ExtraBean {
    private String packageId;
    private String packageVersion;
    private String deviceId;
    private String deviceName;
    /**
     * memoryState and networkType are Strings, so any units or format come from the caller.
     */
    private String memoryState;
    private String networkType;
    private String phoneSystemLang;
    private String phoneSystemVersion;

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMemoryState(String memoryState) {
        this.memoryState = memoryState;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setPhoneSystemLang(String phoneSystemLang) {
        this.phoneSystemLang = phoneSystemLang;
    }

    public void setPhoneSystemVersion(String phoneSystemVersion) {
        this.phoneSystemVersion = phoneSystemVersion;
    }
}
