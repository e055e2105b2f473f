/*
 * A share request for several platforms, with getters only. shareType is a list where OneShareBean
 * has a single string, and the other fields match that class name for name. contentType reads 0
 * when it is missing.
 */
package com.lorriria.driverlibrary.bean;

import java.util.List;

/**
 * moreShare data: several target platforms.
 */
public class ModoShareBean {
    private List<String> shareType;
    private int contentType;
    private String shareContent;
    private String shareTitle;
    private String shareDes;
    private String systemContent;

    public List<String> getShareType() {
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
