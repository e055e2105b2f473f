/*
 * Two plain public strings, each null when not supplied.
 */
package com.lorriria.driverlibrary.bean;

/**
 * A game log line sent on "LOG".
 */
public class LogBean {
    public String logLvl;
    public String text;
}
