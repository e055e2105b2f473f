package com.lorriria.sdk.widget;

/**
 * Floating window permission helper; ModoUtil only holds a field of this type.
 */
public class WindowUtil {
}
