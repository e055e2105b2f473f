/*
 * A holder of one url string with no setter, so only parsing fills it.
 */
package com.lorriria.driverlibrary.bean;

public class ModoEnterFanPageBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
