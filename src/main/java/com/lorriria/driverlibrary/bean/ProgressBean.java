/*
 * Pairs an int progress value with an int text resource, both set through the constructor.
 */
package com.lorriria.driverlibrary.bean;

public class ProgressBean {
    public int progress;
    public int txtResource;

    public ProgressBean(int progress, int resource) {
        this.progress = progress;
        this.txtResource = resource;
    }
}
