/*
 * Public fields. redPoint is 0 when missing, and the two data fields keep whatever object the
 * parser produced.
 */
package com.lorriria.driverlibrary.bean;

/**
 * modoPushRedDot data, also stored under SP "modoPushRedDot". The data objects arrive as
 * LinkedTreeMaps.
 */
public class PushRedDotBean {
    public int redPoint;
    public String pushMsgUrl;
    public Object pushMsgData;
    public String updateTaskUrl;
    public Object updateTaskData;
}
