package com.lorriria.sdk.bean;

/**
 * Element of an uploaded order list; no field is read.
 */
public class OrderBean {
}
