/*
 * Single public field filled from RN JSON; page has no default.
 */
package com.lorriria.sdk.bean;

/**
 * RN data of the "app_page" event: the current page.
 */
public class PageBean {
    public String page;
}
