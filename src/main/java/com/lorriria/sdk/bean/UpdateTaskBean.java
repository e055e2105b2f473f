/*
 * Single public int filled from RN JSON; 0 when the key is absent.
 */
package com.lorriria.sdk.bean;

/**
 * RN data of the update-task event: the red dot count.
 */
public class UpdateTaskBean {
    public int redPoint;
}
