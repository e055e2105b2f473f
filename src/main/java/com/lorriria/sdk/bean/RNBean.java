/*
 * Generic public fields, so the type of data is chosen by the caller's type argument.
 */
package com.lorriria.sdk.bean;

/**
 * A message from RN: {"event": ..., "data": {...}}.
 */
public class RNBean<T> {
    public String event;
    public T data;
}
