package com.lorriria.driverlibrary.bean;

/**
 * Item of ModoConfigBean.antiList; no member is read.
 */
public class AntiAddictionBean {
}
