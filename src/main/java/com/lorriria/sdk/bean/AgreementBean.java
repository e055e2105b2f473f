/*
 * Filled from RN JSON; path is the only field and has no default.
 */
package com.lorriria.sdk.bean;

/**
 * RN data of the agreement event: the agreement file to download.
 */
public class AgreementBean {
    public String path;
}
