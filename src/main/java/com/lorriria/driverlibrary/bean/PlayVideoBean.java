/*
 * A holder of one int type with no setter; it reads 0 when missing.
 */
package com.lorriria.driverlibrary.bean;

public class PlayVideoBean {
    private int type;

    public int getType() {
        return type;
    }
}
