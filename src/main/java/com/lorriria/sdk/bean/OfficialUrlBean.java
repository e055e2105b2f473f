/*
 * Single public url field filled from RN JSON; no default or validation.
 */
package com.lorriria.sdk.bean;

/**
 * RN data naming the official SDK API host.
 */
public class OfficialUrlBean {
    public String url;
}
