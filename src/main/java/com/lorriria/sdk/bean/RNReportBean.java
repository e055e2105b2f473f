/*
 * Read-only and filled by deserialization; attr_str stays unparsed text here, so turning it into
 * attributes is left to the reader.
 */
package com.lorriria.sdk.bean;

/**
 * RN data of a report request: the event key and its attributes as JSON text.
 */
public class RNReportBean {
    private String event_key;
    private String attr_str;

    public String getEvent_key() {
        return event_key;
    }

    public String getAttr_str() {
        return attr_str;
    }
}
