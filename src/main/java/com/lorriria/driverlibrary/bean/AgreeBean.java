/*
 * Has no setter. The boxed Integer stays null when the value is missing.
 */
package com.lorriria.driverlibrary.bean;

public class AgreeBean {
    private Integer agree;

    public Integer getAgree() {
        return agree;
    }
}
