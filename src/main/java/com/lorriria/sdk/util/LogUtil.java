package com.lorriria.sdk.util;

/**
 * The SDK's name for the driverlibrary LogUtil.
 */
public class LogUtil extends com.lorriria.driverlibrary.util.LogUtil {
}
