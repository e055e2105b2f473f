/*
 * Plain data holder that Gson serializes as the JSON body of pack-server requests.
 */
package com.melleno.ysl.global.bean;

import com.lorriria.driverlibrary.bean.ModoEquipmentInfoBean;

/**
 * Request body of the pack-server calls. Gson leaves out the fields that are not set.
 */
public class PackInitBean {
    public String packageName;
    public String version;
    public String language;
    public String platform;
    public String channelLanguage;
    public String sysLanguage;
    public String deviceId;
    public String simCountryCode;
    public String networkCountryCode;
    public String storeCountryCode;
    public String session0;
    public String timeZone;
    public String egretNativeSupportVersion;
    public String lastTimeGameId;
    public String userLanguage;
    /**
     * A primitive, so it is never left out: an unset value is written as false.
     */
    public boolean is_first_start;
    /**
     * Serialized as a nested JSON object.
     */
    public ModoEquipmentInfoBean equipmentInfo;
}
