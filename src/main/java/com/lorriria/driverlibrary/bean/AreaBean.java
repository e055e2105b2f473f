/*
 * A holder with a single string and no setter, so only parsing fills it.
 */
package com.lorriria.driverlibrary.bean;

public class AreaBean {
    private String area;

    public String getArea() {
        return area;
    }
}
