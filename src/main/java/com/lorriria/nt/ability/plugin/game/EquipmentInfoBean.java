/*
 * Fills the inherited device-information fields from DeviceUtil and ModoUtil and serializes the
 * bean to JSON with Gson. The fields are model, brand, device id, OS version, CPU, RAM, screen
 * size and network type. The OS is fixed as "android", and screen height and width are stored as
 * strings.
 */
package com.lorriria.nt.ability.plugin.game;

import android.content.Context;

import com.google.gson.Gson;
import com.lorriria.driverlibrary.bean.ModoEquipmentInfoBean;
import com.lorriria.driverlibrary.util.DeviceUtil;
import com.lorriria.sdk.contents.ModoUtil;

/**
 * The device information bean (ModoEquipmentInfoBean) as the game plugin sends it.
 */
public class EquipmentInfoBean extends ModoEquipmentInfoBean {

    /**
     * The device information as JSON.
     */
    public static String getEuipmentInfo(Context context) {
        EquipmentInfoBean info = new EquipmentInfoBean();
        info.setEquipmentModel(DeviceUtil.getPhoneModel());
        info.setEquipmentBrand(DeviceUtil.getPhoneBrand());
        info.setDeviceId(ModoUtil.getDeviceId(context));
        info.setOs("android");
        info.setOsVersion(DeviceUtil.getBuildVersion());
        info.setCpuType(DeviceUtil.getDeviceCpu());
        info.setRam(DeviceUtil.getDeviceRam(context));
        // String.valueOf turns the pixel count into text, so a height of 2400 is stored as "2400".
        info.setScreenHeight(String.valueOf(DeviceUtil.deviceHeight(context)));
        info.setScreenWidth(String.valueOf(DeviceUtil.deviceWidth(context)));
        info.setNetWorkType(DeviceUtil.getDeviceNetworkType(context));
        // A new Gson with default settings is used; by default Gson leaves fields that are still
        // null out of the JSON.
        return new Gson().toJson(info);
    }
}
