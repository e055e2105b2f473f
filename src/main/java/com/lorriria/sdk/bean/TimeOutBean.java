/*
 * Single public int filled from RN JSON; it is 0 when the key is absent.
 */
package com.lorriria.sdk.bean;

/**
 * RN data of the "timeOut" event.
 */
public class TimeOutBean {
    public int time;
}
