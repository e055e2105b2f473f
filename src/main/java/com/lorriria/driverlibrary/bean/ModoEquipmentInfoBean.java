/*
 * A write-only holder of device details. Every field has a setter and none has a getter, so values
 * leave it only through serialization. All values are strings, including numbers such as ram and
 * screen sizes, so callers convert numbers to text before they set them.
 */
package com.lorriria.driverlibrary.bean;

/**
 * Device info sent to the game (doJsReady, sdkOnEvent) and to the pack server (equipmentInfo).
 */
public class ModoEquipmentInfoBean {
    private String equipmentModel;
    private String equipmentBrand;
    /**
     * deviceId and pushDeviceId are separate fields; setting one leaves the other unchanged.
     */
    private String deviceId;
    private String os;
    private String osVersion;
    private String cpuType;
    /**
     * Stored as text. Nothing here converts units, so the value keeps whatever format the caller
     * gave it.
     */
    private String ram;
    private String screenHeight;
    private String screenWidth;
    private String netWorkType;
    private String pushDeviceId;

    /**
     * Any field that is never set stays null.
     */
    public void setEquipmentModel(String equipmentModel) {
        this.equipmentModel = equipmentModel;
    }

    public void setEquipmentBrand(String equipmentBrand) {
        this.equipmentBrand = equipmentBrand;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setCpuType(String cpuType) {
        this.cpuType = cpuType;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setNetWorkType(String netWorkType) {
        this.netWorkType = netWorkType;
    }

    public void setPushDeviceId(String pushDeviceId) {
        this.pushDeviceId = pushDeviceId;
    }
}
