/*
 * A single public string field that callers read and write directly.
 */
package com.lorriria.driverlibrary.bean;

public class CopyContent {
    public String content;
}
