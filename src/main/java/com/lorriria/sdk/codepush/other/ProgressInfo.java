/*
 * Pairs the bytes received with the expected total; a fraction such as current divided by total
 * only makes sense when total is positive.
 */
package com.lorriria.sdk.codepush.other;

/**
 * Download progress in bytes; total is -1 when the server gives no length.
 */
public class ProgressInfo {
    public long current;
    public long total;

    public ProgressInfo(long current, long total) {
        this.current = current;
        this.total = total;
    }
}
