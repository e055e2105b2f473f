/*
 * Turns answered HTTP requests and RN screen reports into BI events sent through
 * ModoLoginHttp.reportEvent with the current session. addRequest records url, method, status code
 * and duration, and addRNReport copies a screen's attribute map. Both go through report, which
 * logs send failures and swallows them so the caller continues.
 */
package com.lorriria.sdk.RequestReport;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonParser;
import com.lorriria.sdk.birepost.BiReport;
import com.lorriria.sdk.bean.RNSaveBean;
import com.lorriria.sdk.bean.ReportEventBean;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.http.ModoLoginHttp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends HTTP request timings and RN reports to the SDK server as BI events.
 */
public class RequestReportMgr {
    private static final String TAG = "RequestReportMgr";
    private static RequestReportMgr mInstance;

    /**
     * The context is not used; one shared instance is created on the first call.
     */
    public static RequestReportMgr getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RequestReportMgr();
        }
        return mInstance;
    }

    /**
     * Called from the OkHttp interceptors after a request was answered. Reads only the status,
     * never the body, which still goes back to Retrofit.
     */
    public void addRequest(Context context, long startMillis, Request request, Response response) {
        // The reports carry a netRequest header; they are not reported again.
        if (request.header("netRequest") != null) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        // The full url, query string included, as OkHttp prints it.
        attr.put("url", request.url().toString());
        attr.put("method", request.method());
        attr.put("code", response.code());
        // Time from the caller's start stamp to now. For example, a request started at 1000 ms and
        // answered at 1250 ms reports 250.
        attr.put("duration", System.currentTimeMillis() - startMillis);
        report(context, "network_request", attr);
    }

    public void addRNReport(Context context, RNSaveBean bean) {
        // Nested objects and arrays come as org.json values: send them as the JSON the screen sent.
        Map<String, Object> attr = new HashMap<>();
        for (Map.Entry<String, Object> entry : bean.attrs.entrySet()) {
            Object value = entry.getValue();
            // A JSONObject such as {"a":1} becomes a Gson JsonObject with the same content, and a
            // JSONArray becomes a JsonArray. Strings, numbers and other values are passed on
            // unchanged.
            attr.put(entry.getKey(), value instanceof JSONObject || value instanceof JSONArray
                    ? JsonParser.parseString(value.toString()) : value);
        }
        report(context, bean.eventKey, attr);
    }

    private void report(Context context, String eventKey, Map<String, Object> attr) {
        // Runs inside the interceptor: a failure to send must not fail the request it reports.
        try {
            // The session is read when the event is sent, not when the request started.
            ModoLoginHttp.getInstance().reportEvent(context,
                    new ReportEventBean(eventKey, ModoUtil.getSession0(), attr), BiReport.LOG_ANSWER);
        } catch (Exception e) {
            Log.i(TAG, "report not sent: " + e);
        }
    }
}
