/*
 * Wraps the Adjust SDK. The constructor starts it in the production environment, and each
 * fixed-token method tracks one event per call. sdk2Adjust turns a payload from the game into an
 * Adjust event with optional revenue and callback parameters. Nothing is deduplicated, so repeated
 * calls track repeated events.
 */
package com.melleno.ysl.global.adjust;

import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melleno.ysl.global.MyApplication;

/**
 * Adjust attribution: starts the SDK and tracks the game's funnel events. The tokens are
 * placeholders of the Adjust dashboard.
 */
public class AdjustUtil {
    private static final String TAG = "AdjustUtil";
    private static final String APP_TOKEN = "YOUR_ADJUST_APP_TOKEN";
    private static final String EVENT_ACTIVATE = "YOUR_ADJUST_ACTIVATE_TOKEN";
    private static final String EVENT_REGISTER = "YOUR_ADJUST_REGISTER_TOKEN";
    private static final String EVENT_CREATE_ROLE = "YOUR_ADJUST_CREATE_ROLE_TOKEN";
    private static final String EVENT_ROLE_LOGIN = "YOUR_ADJUST_ROLE_LOGIN_TOKEN";

    public AdjustUtil() {
        // Needs MyApplication.getContext() to be set already, so the instance must be created
        // after the application's onCreate.
        Adjust.onCreate(new AdjustConfig(MyApplication.getContext(), APP_TOKEN, AdjustConfig.ENVIRONMENT_PRODUCTION));
    }

    // Start-up passed the permission step.
    public void activate() {
        Adjust.trackEvent(new AdjustEvent(EVENT_ACTIVATE));
    }

    // The game created an account.
    public void register() {
        Adjust.trackEvent(new AdjustEvent(EVENT_REGISTER));
    }

    public void createRole() {
        Adjust.trackEvent(new AdjustEvent(EVENT_CREATE_ROLE));
    }

    public void roleLogin() {
        Adjust.trackEvent(new AdjustEvent(EVENT_ROLE_LOGIN));
    }

    /**
     * An event the game names itself: {eventToken, revenue?, currency?, other keys as callback
     * parameters}. The game data may arrive as a map's toString ({k=v}); the lenient parser
     * reads both.
     */
    public void sdk2Adjust(String data) {
        try {
            JsonObject json = JsonParser.parseString(data).getAsJsonObject();
            // A missing or empty eventToken drops the payload and only writes a log line.
            String token = json.has("eventToken") ? json.get("eventToken").getAsString() : "";
            if (TextUtils.isEmpty(token)) {
                Log.e(TAG, "sdk2Adjust without eventToken: " + data);
                return;
            }
            AdjustEvent event = new AdjustEvent(token);
            // Revenue is set only when both keys exist. Either key alone is lost, since both names
            // are also left out of the callback parameters below.
            if (json.has("revenue") && json.has("currency")) {
                event.setRevenue(json.get("revenue").getAsDouble(), json.get("currency").getAsString());
            }
            // Example: {eventToken=abc, revenue=1.5, currency=USD, level=3} tracks abc with 1.5
            // USD and the callback parameter level=3. Objects, arrays and nulls are skipped
            // because they are not primitives.
            for (String key : json.keySet()) {
                JsonElement value = json.get(key);
                if (!"eventToken".equals(key) && !"revenue".equals(key) && !"currency".equals(key)
                        && value.isJsonPrimitive()) {
                    event.addCallbackParameter(key, value.getAsString());
                }
            }
            Adjust.trackEvent(event);
        } catch (Exception e) {
            Log.e(TAG, "sdk2Adjust " + data, e);
        }
    }
}
