package com.lorriria.sdk.bean;

/**
 * Data of the Google Play config answer; no field is read.
 */
public class GoogleInitModel {
}
