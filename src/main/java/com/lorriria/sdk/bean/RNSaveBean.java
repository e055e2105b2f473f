/*
 * Public mutable pair; the constructor keeps the caller's map by reference, so later edits to that
 * map change the waiting report.
 */
package com.lorriria.sdk.bean;

import java.util.Map;

/**
 * An RN report waiting to be sent: event key and attributes.
 */
public class RNSaveBean {
    public String eventKey;
    public Map<String, Object> attrs;

    public RNSaveBean(String eventKey, Map<String, Object> attrs) {
        this.eventKey = eventKey;
        this.attrs = attrs;
    }
}
