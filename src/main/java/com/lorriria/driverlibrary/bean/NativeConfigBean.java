/*
 * Public fields only. Missing values are false or 0, loadingTimeout included.
 */
package com.lorriria.driverlibrary.bean;

/**
 * Egret engine settings from the pack config (copied into EgretNativeAndroid.config).
 */
public class NativeConfigBean {
    public boolean showFPS;
    public int fpsLogTime;
    public boolean disableNativeRender;
    public boolean clearCache;
    public long loadingTimeout;
}
