/*
 * Builds one flat JSON object from the caller's strings and hands its text to
 * ModoLoginHttp.uploadClientLog, together with BiReport.LOG_ANSWER. Nothing is returned or
 * awaited.
 */
package com.lorriria.sdk.postLog;

import android.content.Context;

import com.lorriria.sdk.birepost.BiReport;
import com.lorriria.sdk.http.ModoLoginHttp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a game error log with the device details to the SDK server (/user/client/log).
 */
public class PostLogUtil {

    public static void postLog(Context context, String appId, String url, String platform, String networkType,
                               String version, String osVersion, String sysLanguage, String brandModel, String ram,
                               String otherMessage, String deviceId, String msg) {
        // On Android's org.json, putting a null value removes the key, so any null argument is
        // simply absent from the body that is sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("appId", appId);
            obj.put("url", url);
            obj.put("platform", platform);
            obj.put("networkType", networkType);
            obj.put("version", version);
            obj.put("osVersion", osVersion);
            obj.put("sysLanguage", sysLanguage);
            obj.put("brandModel", brandModel);
            obj.put("ram", ram);
            obj.put("otherMessage", otherMessage);
            obj.put("deviceId", deviceId);
            obj.put("msg", msg);
        } catch (JSONException e) {
            // With fixed non-null keys and string values, a JSONException is not expected; if one
            // did occur, the fields put before it would still be sent.
            e.printStackTrace();
        }
        ModoLoginHttp.getInstance().uploadClientLog(context, obj.toString(), BiReport.LOG_ANSWER);
    }
}
