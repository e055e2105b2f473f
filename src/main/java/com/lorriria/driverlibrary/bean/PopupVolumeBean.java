/*
 * A read-only float holder. A missing value reads as 0.
 */
package com.lorriria.driverlibrary.bean;

/**
 * setVolume data: music volume, 0..1.
 */
public class PopupVolumeBean {
    private float volume;

    public float getVolume() {
        return volume;
    }
}
