/*
 * A single public path string, null when not supplied.
 */
package com.lorriria.driverlibrary.bean;

public class ModoPlayGameVideoBean {
    public String path;
}
