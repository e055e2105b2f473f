/*
 * A generic envelope whose data type is chosen for each event, so one class carries every bridge
 * message. The flag fields are false or null when they are not supplied.
 */
package com.lorriria.driverlibrary.bean;

/**
 * One bridge message: {"event": ..., "data": ...}. Native answers echo the request bean with data
 * replaced and err set on failure.
 */
public class ConnectionBean<T> {
    public String event;
    public T data;
    public String err;
    // Host-side flags of a modoLogin request (MainActivity).
    public boolean isAgree;
    public boolean gotoPersonCenter;
    public String toPageType;
}
