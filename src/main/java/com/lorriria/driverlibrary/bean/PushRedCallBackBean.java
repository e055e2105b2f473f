/*
 * Carries a single page string, set through its only constructor.
 */
package com.lorriria.driverlibrary.bean;

public class PushRedCallBackBean {
    public String page;

    public PushRedCallBackBean(String page) {
        this.page = page;
    }
}
