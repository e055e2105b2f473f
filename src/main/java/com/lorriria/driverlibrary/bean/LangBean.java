/*
 * A holder of one language string, with no setter.
 */
package com.lorriria.driverlibrary.bean;

public class LangBean {
    private String language;

    public String getLanguage() {
        return language;
    }
}
