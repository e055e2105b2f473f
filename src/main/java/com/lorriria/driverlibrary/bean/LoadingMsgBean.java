/*
 * A public title and message pair, both null when not supplied.
 */
package com.lorriria.driverlibrary.bean;

public class LoadingMsgBean {
    public String title;
    public String msg;
}
