/*
 * A mutable holder of the logged-in user's fields. Almost every field has only a setter, so code
 * fills it and serialization reads most of it. Getters exist only for signature, openId, timestamp
 * and appId, the values callers read back directly. The field names serve as the JSON keys, so
 * renaming a field changes the data that is saved and sent.
 */
package com.lorriria.driverlibrary.bean;

/**
 * The logged-in user as sent to the game (modoLogin answer) and saved under SP "local_user", which
 * the SDK reads back as ModoUserinfo: shared fields keep ModoUserinfo's JSON names.
 */
public class Userinfo {
    /**
     * userId and openId are separate fields; setting one does not fill the other.
     */
    private String userId;
    private String userDeviceId;
    private String username;
    private String birthday;
    private String country;
    private String gender;
    private String registerTime;
    private String nickName;
    private String headImage;
    private String updateTime;
    private String userBind;
    private String appIdList;
    private String userValue;
    private String unionId;
    /**
     * headImage and headImgUrl are separate keys, and each is set on its own.
     */
    private String headImgUrl;
    private String signature;
    private String openId;
    /**
     * A primitive int, so an unset value is written as 0, never as null.
     */
    private int isNameAuth;
    private String timestamp;
    /**
     * Like every String here, this is null until it is set.
     */
    private String token;
    private String platform;
    private String appId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserDeviceId(String userDeviceId) {
        this.userDeviceId = userDeviceId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserBind(String userBind) {
        this.userBind = userBind;
    }

    public void setAppIdList(String appIdList) {
        this.appIdList = appIdList;
    }

    public void setUserValue(String userValue) {
        this.userValue = userValue;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setIsNameAuth(int isNameAuth) {
        this.isNameAuth = isNameAuth;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
