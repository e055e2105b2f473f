/*
 * Builds the init URL from the fixed package name, a zero-padded version and device values, then
 * sends it through BaseHttp.okhttpRequest.
 */
package com.melleno.ysl.global.http;

import android.content.Context;

import com.lorriria.driverlibrary.util.LogUtil;

public class InitHttp {

    /**
     * 向官方服务器发送初始化请求
     *
     * @param context           上下文
     * @param sysLanguage       系统语言
     * @param deviceMac         mac地址
     * @param deviceAndroid     ANDROID ID
     * @param deviceAdvertising 谷歌广告 ID
     * @param callback          请求返回回调
     */
    public static void queryInitUrl(Context context, String sysLanguage, String
            deviceMac, String deviceAndroid, String deviceAdvertising, BaseHttp.RequestCallback callback) {
        // The three device identifiers are joined with no separator to form the deviceId segment,
        // and every value is inserted as given, without URL encoding.
        String url = "https://api.packhost.example/pack/init/packageName/com.melleno.ysl.global/version/"
                + getVersionNum() + "/language/zh/platform/android/channelLanguage/zh/sysLanguage/" + sysLanguage
                + "/deviceId/" + deviceMac + deviceAndroid + deviceAdvertising;
        BaseHttp.okhttpRequest(context, url, callback);
        LogUtil.i("queryInitUrl", url);
    }

    /**
     * 拼接版本号，次版本号和修订号补足三位
     */
    public static String getVersionNum() {
        String[] strings = "2.6.1".split("\\.");
        // Worked example: "2.6.1" splits into 2, 6 and 1, giving "2" + "006" + "001" = "2006001".
        return strings[0] + getVersionCode(strings[1]) + getVersionCode(strings[2]);
    }

    private static String getVersionCode(String part) {
        int length = part.length();
        // Pads a part to three digits: length 2 gets one leading zero and length 1 gets two. Any
        // other length is returned unchanged.
        switch (length) {
            case 2:
                part = "0" + part;
                break;
            case 1:
                part = "00" + part;
                break;
        }
        return part;
    }

}
