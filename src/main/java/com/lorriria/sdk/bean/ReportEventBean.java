/*
 * Write-once body; the constructor maps the camelCase eventKey argument onto the snake_case
 * event_key field, only event_key has a getter, and attr is kept by reference.
 */
package com.lorriria.sdk.bean;

import java.util.Map;

/**
 * Body of /user/bi/report/event: one BI event of a session.
 */
public class ReportEventBean {
    private String event_key;
    private String session0;
    private Map<String, Object> attr;

    public ReportEventBean(String eventKey, String session0, Map<String, Object> attr) {
        this.event_key = eventKey;
        this.session0 = session0;
        this.attr = attr;
    }

    public String getEvent_key() {
        return event_key;
    }
}
