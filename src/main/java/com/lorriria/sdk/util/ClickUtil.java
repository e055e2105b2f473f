/*
 * Rejects taps that come less than 500 milliseconds after the previous tap, using one shared
 * instance and timestamp.
 */
package com.lorriria.sdk.util;

/**
 * 防止快速点击
 */
public class ClickUtil {
    private static ClickUtil mInstance;
    private long lastTime;

    public static ClickUtil getInstance(){
        if(mInstance == null){
            mInstance = new ClickUtil();
        }
        return mInstance;
    }

    /**
     * 不是快速点击
     * @return
     */
    public boolean isCLikNotFast(){
        long currentTime = System.currentTimeMillis();
        // The timestamp is refreshed even on a rejected tap, so taps at 0, 400 and 800 ms return
        // true, false, false, because each gap is measured from the last tap.
        if(currentTime - lastTime < 500){
            lastTime = currentTime;
            return false;
        }
        lastTime = currentTime;
        return true;
    }
}
