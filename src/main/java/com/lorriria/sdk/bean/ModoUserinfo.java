/*
 * Plain data record with no logic of its own. Every field has a getter, but only username,
 * password, token, loginType and platform have setters; anything else is changed by writing the
 * public field directly or by the JSON libraries. No field has a default, so absent keys leave
 * Strings null and isNameAuth 0.
 */
package com.lorriria.sdk.bean;

/**
 * The signed-in SDK user. Read with Gson (RN and server answers) and fastjson (saved under
 * "local_user", where driverlibrary Userinfo is stored too): the fields are public so both
 * libraries fill them, and their names are the JSON names Userinfo shares.
 */
public class ModoUserinfo {
    /**
     * Public and non-final, so either JSON library or any caller may overwrite it; the getters
     * below add no checks.
     */
    public String userId;
    public String username;
    public String password;
    public String nickName;
    public String phone;
    /**
     * headImgUrl and headImage are two separate fields; nothing here links them or falls back from
     * one to the other.
     */
    public String headImgUrl;
    public String headImage;
    public String openId;
    public String unionId;
    public String token;
    public String loginType;
    public String signature;
    /**
     * Held as a String, not a number, so no numeric parsing happens on read.
     */
    public String timestamp;
    /**
     * Primitive int, so it is 0 when the key is absent and can never be null, unlike the String
     * fields around it.
     */
    public int isNameAuth;
    public String platform;
    public String birthday;
    public String country;
    public String gender;
    public String registerTime;
    public String updateTime;
    /**
     * userBind and appIdList are typed Object, so Gson and fastjson each fill them with their own
     * map or list types and readers must check the runtime type.
     */
    public Object userBind;
    public Object appIdList;
    public String userValue;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getSignature() {
        return signature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getIsNameAuth() {
        return isNameAuth;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCountry() {
        return country;
    }

    public String getGender() {
        return gender;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Object getUserBind() {
        return userBind;
    }

    public Object getAppIdList() {
        return appIdList;
    }

    public String getUserValue() {
        return userValue;
    }
}
