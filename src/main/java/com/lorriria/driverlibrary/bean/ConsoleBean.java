/*
 * A single public flag. A missing value reads as false.
 */
package com.lorriria.driverlibrary.bean;

/**
 * openDebug data: isOpen shows (true) or hides (false) the debug views and console.
 */
public class ConsoleBean {
    public boolean isOpen;
}
