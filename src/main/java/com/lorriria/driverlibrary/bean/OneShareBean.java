/*
 * A share request for one platform, with getters only. It matches ModoShareBean except that
 * shareType is a single string. Missing strings stay null and contentType reads 0.
 */
package com.lorriria.driverlibrary.bean;

/**
 * oneShare data: one target platform.
 */
public class OneShareBean {
    private String shareType;
    private int contentType;
    private String shareContent;
    private String shareTitle;
    private String shareDes;
    private String systemContent;

    public String getShareType() {
        return shareType;
    }

    public int getContentType() {
        return contentType;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDes() {
        return shareDes;
    }

    public String getSystemContent() {
        return systemContent;
    }
}
