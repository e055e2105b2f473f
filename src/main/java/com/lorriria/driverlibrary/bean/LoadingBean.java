/*
 * Public counters and two display strings. The counts are 0 when they are not supplied.
 */
package com.lorriria.driverlibrary.bean;

/**
 * runProgress data: cur of total resources loaded.
 */
public class LoadingBean {
    public int total;
    public int cur;
    public String proText;
    public String tipText;
}
