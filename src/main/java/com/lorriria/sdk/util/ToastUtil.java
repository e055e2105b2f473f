package com.lorriria.sdk.util;

/**
 * The SDK's name for the driverlibrary ToastUtil.
 */
public class ToastUtil extends com.lorriria.driverlibrary.util.ToastUtil {
}
