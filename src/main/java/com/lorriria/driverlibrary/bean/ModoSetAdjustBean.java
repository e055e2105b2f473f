package com.lorriria.driverlibrary.bean;

/**
 * modoSetAdjustParam data; the event is ignored, no member is read.
 */
public class ModoSetAdjustBean {
}
