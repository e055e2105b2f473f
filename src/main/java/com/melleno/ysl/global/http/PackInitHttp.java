/*
 * Builds request bodies that describe the package, locale and device, and posts them to the pack
 * service through Retrofit. A lazily created singleton keeps one Retrofit instance and one
 * PackService. Both are rebuilt whenever ModoUtil.getBasePackUrl returns a URL different from the
 * one last used. Each public method fills a PackInitBean, a PackGameInfoBean or a raw JSON object
 * and then enqueues the call, so results arrive later through the caller's Retrofit callback.
 */
package com.melleno.ysl.global.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lorriria.driverlibrary.bean.InitBean;
import com.lorriria.driverlibrary.bean.ModoEquipmentInfoBean;
import com.lorriria.driverlibrary.bean.PackGameInfoBean;
import com.lorriria.driverlibrary.bean.Userinfo;
import com.lorriria.driverlibrary.util.DeviceUtil;
import com.lorriria.driverlibrary.util.FirstStartUtil;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.push.FCMPushManager;
import com.lorriria.sdk.util.PhoneUtils;
import com.melleno.ysl.global.bean.BaseJson;
import com.melleno.ysl.global.bean.PackInitBean;

import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PackInitHttp {

    /**
     * Created on the first getInstance call and reused afterwards. The Retrofit, service and
     * baseUrl fields below live on this one instance.
     */
    private static PackInitHttp mInstance;
    private Retrofit mRetrofit;
    private PackService mPackService;
    private static final String PACK_INIT_URL = "https://api.packhost.example/";

    /**
     * The base URL the current mRetrofit was built with. Each request compares it with
     * ModoUtil.getBasePackUrl to detect a change.
     */
    private String baseUrl = "";


    private PackInitHttp() {
    }

    public static PackInitHttp getInstance() {
        if (mInstance == null) {
            mInstance = new PackInitHttp();
        }
        return mInstance;
    }

    private Retrofit getRetrofit(Context context) {
        // Rebuilds when there is no instance yet or the SDK's base URL has changed. Retrofit
        // requires that URL to end in '/'. The client comes from BaseHttp, so the request-report
        // interceptor applies to these calls too.
        if (mRetrofit == null || !baseUrl.equals(ModoUtil.getBasePackUrl())) {
            baseUrl = ModoUtil.getBasePackUrl();
            mRetrofit = new Retrofit
                    .Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(BaseHttp.getOkHttpClient(context))
                    .build();
        }
        return mRetrofit;
    }

    private PackService getService(Context context) {
        // This check must run before getRetrofit, because getRetrofit updates baseUrl. When the
        // URL changes, this test fails, getRetrofit rebuilds and stores the new URL, and the
        // service is recreated from the new Retrofit.
        if (mPackService == null || !baseUrl.equals(ModoUtil.getBasePackUrl())) {
            mPackService = getRetrofit(context).create(PackService.class);
        }
        return mPackService;
    }

    /**
     * @param lastTimeGameId    lastTimeGame Id
     * @param userGameLanguage  该游戏语言
     */
    public void packInit(Context context, String sysLanguage, String deviceId, String lastTimeGameId, String userGameLanguage, Callback<InitBean> callback) {
        // Fills the bean with fixed package, language and platform values and the caller's locale
        // and device id. It adds the SIM and network country codes, the optional last game and
        // language, a first-start flag and an equipment record, then posts it to pack/init.
        PackInitBean packInitBean = new PackInitBean();
        packInitBean.packageName = "com.melleno.ysl.global";
        packInitBean.version = InitHttp.getVersionNum();
        packInitBean.language = "zh";
        packInitBean.platform = "android";
        packInitBean.channelLanguage = "zh";
        packInitBean.sysLanguage = sysLanguage;
        packInitBean.deviceId = deviceId;
        packInitBean.simCountryCode = PhoneUtils.getSimCountryIso(context);
        packInitBean.networkCountryCode = PhoneUtils.getNetworkCountryIso(context);
        // Both string arguments must be non-null. They may arrive as path segments such as
        // "/lastTimeGameId/42", which this strips to "42". A value that is empty after stripping
        // leaves the bean field at its default.
        lastTimeGameId = lastTimeGameId.replaceAll("/lastTimeGameId/", "");
        if (!TextUtils.isEmpty(lastTimeGameId)) {
            packInitBean.lastTimeGameId = lastTimeGameId;
        }
        userGameLanguage = userGameLanguage.replaceAll("/userLanguage/", "");
        if (!TextUtils.isEmpty(userGameLanguage)) {
            packInitBean.userLanguage = userGameLanguage;
        }

        packInitBean.is_first_start = FirstStartUtil.getFirstStart(context);

        // Unlike in the two config queries, the equipment record here also carries the SDK device
        // id and the push token from FCMPushManager.
        ModoEquipmentInfoBean equipmentInfo = new ModoEquipmentInfoBean();
        equipmentInfo.setEquipmentModel(DeviceUtil.getPhoneModel());
        equipmentInfo.setEquipmentBrand(DeviceUtil.getPhoneBrand());
        equipmentInfo.setDeviceId(ModoUtil.getDeviceId(context));
        equipmentInfo.setOs("android");
        equipmentInfo.setOsVersion(DeviceUtil.getBuildVersion());
        equipmentInfo.setCpuType(DeviceUtil.getDeviceCpu());
        equipmentInfo.setRam(DeviceUtil.getDeviceRam(context));
        equipmentInfo.setScreenHeight(String.valueOf(DeviceUtil.deviceHeight(context)));
        equipmentInfo.setScreenWidth(String.valueOf(DeviceUtil.deviceWidth(context)));
        equipmentInfo.setNetWorkType(DeviceUtil.getDeviceNetworkType(context));
        equipmentInfo.setPushDeviceId(FCMPushManager.getIntance().getDeviceToken());
        packInitBean.equipmentInfo = equipmentInfo;

        // enqueue returns at once, and on Android Retrofit delivers the callback on the main
        // thread.
        getService(context).packInit(packInitBean).enqueue(callback);
    }

    public void queryGameInfo(Context context, Userinfo userinfo, String session0, Callback<InitBean> callback) {
        // The user info is sent as a Gson JSON string inside the body, together with the package
        // name, the SDK app token and session0, to pack/queryGameInfo.
        PackGameInfoBean packGameInfoBean = new PackGameInfoBean();
        packGameInfoBean.setUserData(new Gson().toJson(userinfo));
        packGameInfoBean.setPackageName("com.melleno.ysl.global");
        packGameInfoBean.setAppToken(ModoUtil.getAppToken());
        packGameInfoBean.setSession0(session0);
        getService(context).queryGameInfo(packGameInfoBean).enqueue(callback);
    }


    /**
     * @param lastTimeGameId   最后一次玩的游戏ID
     * @param userGameLanguage 该游戏语言
     * @param session0         要求上传，如果有
     */
    public void queryAppConfig(Context context, String sysLanguage, String deviceId, String lastTimeGameId, String userGameLanguage, String session0, Callback<ResponseBody> callback) {
        // Uses the same bean as packInit but adds store country, session0 and time zone, and
        // leaves out the equipment device id and push token. The response comes back as a raw
        // ResponseBody for the caller to parse.
        PackInitBean packInitBean = new PackInitBean();
        packInitBean.packageName = "com.melleno.ysl.global";
        packInitBean.version = InitHttp.getVersionNum();
        packInitBean.language = "zh";
        packInitBean.platform = "android";
        packInitBean.channelLanguage = "zh";
        packInitBean.sysLanguage = sysLanguage;
        packInitBean.deviceId = deviceId;
        packInitBean.simCountryCode = PhoneUtils.getSimCountryIso(context);
        packInitBean.networkCountryCode = PhoneUtils.getNetworkCountryIso(context);
        packInitBean.storeCountryCode = PhoneUtils.getGooglePlayStoreCountry(context);
        packInitBean.session0 = session0;
        packInitBean.timeZone = DeviceUtil.getTimeZone();
        lastTimeGameId = lastTimeGameId.replaceAll("/lastTimeGameId/", "");
        if (!TextUtils.isEmpty(lastTimeGameId)) {
            packInitBean.lastTimeGameId = lastTimeGameId;
        }
        userGameLanguage = userGameLanguage.replaceAll("/userLanguage/", "");
        if (!TextUtils.isEmpty(userGameLanguage)) {
            packInitBean.userLanguage = userGameLanguage;
        }

        packInitBean.is_first_start = FirstStartUtil.getFirstStart(context);

        ModoEquipmentInfoBean equipmentInfo = new ModoEquipmentInfoBean();
        equipmentInfo.setEquipmentModel(DeviceUtil.getPhoneModel());
        equipmentInfo.setEquipmentBrand(DeviceUtil.getPhoneBrand());
        equipmentInfo.setOs("android");
        equipmentInfo.setOsVersion(DeviceUtil.getBuildVersion());
        equipmentInfo.setCpuType(DeviceUtil.getDeviceCpu());
        equipmentInfo.setRam(DeviceUtil.getDeviceRam(context));
        equipmentInfo.setScreenHeight(String.valueOf(DeviceUtil.deviceHeight(context)));
        equipmentInfo.setScreenWidth(String.valueOf(DeviceUtil.deviceWidth(context)));
        equipmentInfo.setNetWorkType(DeviceUtil.getDeviceNetworkType(context));
        packInitBean.equipmentInfo = equipmentInfo;

        // Logs the full request JSON, including device and locale details, before sending it.
        Log.i(PackInitHttp.class.getSimpleName(), new Gson().toJson(packInitBean));
        getService(context).queryAppConfig(packInitBean).enqueue(callback);
    }

    /**
     * @param lastTimeGameId   最后一次玩的游戏ID
     * @param userGameLanguage 该游戏语言
     */
    public void queryPackageConfig(Context context, String sysLanguage, String deviceId, String lastTimeGameId, String userGameLanguage, String session0, Callback<ResponseBody> callback) {
        // Matches queryAppConfig except for the added egretNativeSupportVersion field and the
        // pack/queryPackageConfig endpoint. The shared fields are written out separately in each
        // of the three builders.
        PackInitBean packInitBean = new PackInitBean();
        packInitBean.packageName = "com.melleno.ysl.global";
        packInitBean.version = InitHttp.getVersionNum();
        packInitBean.language = "zh";
        packInitBean.platform = "android";
        packInitBean.channelLanguage = "zh";
        packInitBean.sysLanguage = sysLanguage;
        packInitBean.deviceId = deviceId;
        packInitBean.simCountryCode = PhoneUtils.getSimCountryIso(context);
        packInitBean.networkCountryCode = PhoneUtils.getNetworkCountryIso(context);
        packInitBean.storeCountryCode = PhoneUtils.getGooglePlayStoreCountry(context);
        packInitBean.session0 = session0;
        packInitBean.timeZone = DeviceUtil.getTimeZone();
        packInitBean.egretNativeSupportVersion = "1.1.2";
        lastTimeGameId = lastTimeGameId.replaceAll("/lastTimeGameId/", "");
        if (!TextUtils.isEmpty(lastTimeGameId)) {
            packInitBean.lastTimeGameId = lastTimeGameId;
        }
        userGameLanguage = userGameLanguage.replaceAll("/userLanguage/", "");
        if (!TextUtils.isEmpty(userGameLanguage)) {
            packInitBean.userLanguage = userGameLanguage;
        }

        packInitBean.is_first_start = FirstStartUtil.getFirstStart(context);

        ModoEquipmentInfoBean equipmentInfo = new ModoEquipmentInfoBean();
        equipmentInfo.setEquipmentModel(DeviceUtil.getPhoneModel());
        equipmentInfo.setEquipmentBrand(DeviceUtil.getPhoneBrand());
        equipmentInfo.setOs("android");
        equipmentInfo.setOsVersion(DeviceUtil.getBuildVersion());
        equipmentInfo.setCpuType(DeviceUtil.getDeviceCpu());
        equipmentInfo.setRam(DeviceUtil.getDeviceRam(context));
        equipmentInfo.setScreenHeight(String.valueOf(DeviceUtil.deviceHeight(context)));
        equipmentInfo.setScreenWidth(String.valueOf(DeviceUtil.deviceWidth(context)));
        equipmentInfo.setNetWorkType(DeviceUtil.getDeviceNetworkType(context));
        packInitBean.equipmentInfo = equipmentInfo;

        Log.i(PackInitHttp.class.getSimpleName(), new Gson().toJson(packInitBean));
        getService(context).queryPackageConfig(packInitBean).enqueue(callback);
    }

    public void reportEventObject(Context context, String event, String session0, Map<String, Object> data, Callback<BaseJson> callback) {

        // The fixed keys are written first and the data map after, so a map entry named
        // packageName, session0 or event overwrites the fixed value.
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", "com.melleno.ysl.global");
            json.put("session0", session0);
            json.put("event", event);
            setMapValue(json, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is built by hand because its fields vary per event, so it bypasses the Gson
        // converter and is sent with this media type.
        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        RequestBody body = RequestBody.create(JSON, json.toString());
        getService(context).reportEventObject(body).enqueue(callback);
    }

    /**
     * data must not be null. Under org.json a null value removes that key instead of storing null.
     * A failing put, such as a NaN double, skips all later entries. The same json object is
     * returned.
     */
    public static JSONObject setMapValue(JSONObject json, Map<String, Object> data) {
        try {
            for (Iterator<String> keys = data.keySet().iterator(); keys.hasNext(); ) {
                String key = keys.next();
                json.put(key, data.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
