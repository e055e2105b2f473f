/*
 * Public event code and platform strings plus a free-form param object.
 */
package com.lorriria.driverlibrary.bean;

public class FirebaseBean {
    public String evenCode;
    public String platform;
    // A JSON object arrives as a LinkedTreeMap.
    public Object param;
}
