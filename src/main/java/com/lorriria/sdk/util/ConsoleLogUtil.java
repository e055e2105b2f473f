package com.lorriria.sdk.util;

/**
 * The SDK's name for the driverlibrary ConsoleLogUtil (same buffer).
 */
public class ConsoleLogUtil extends com.lorriria.driverlibrary.util.ConsoleLogUtil {
}
