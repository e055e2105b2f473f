package com.lorriria.driverlibrary.bean;

/**
 * openDebug data; no member is read.
 */
public class ConsoleBean {
}
