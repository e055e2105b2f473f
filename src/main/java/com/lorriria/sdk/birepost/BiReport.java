/*
 * Singleton that gates every BI report behind mCanReport, which starts false. getInstance creates
 * the instance once and makes sure a report id is stored in SPUtil; commonReport and the event
 * methods then read that id and the session and hand a bean to ModoLoginHttp with LOG_ANSWER.
 * Calls made before setCanReport(true) are dropped, not queued.
 */
package com.lorriria.sdk.birepost;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorriria.driverlibrary.util.CommonUtil;
import com.lorriria.sdk.bean.CommonBean;
import com.lorriria.sdk.bean.ModoBaseJson;
import com.lorriria.sdk.bean.ReportEventBean;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.http.ModoLoginHttp;
import com.lorriria.sdk.util.SPUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The SDK's BI reports of one session; nothing is sent until setCanReport(true).
 */
public class BiReport {
    private static final String TAG = "BiReport";
    // Report id of this install, also sent as the "report-uuid" header and to RN.
    private static final String REPORT_UUID = "UUID";
    private static BiReport mInstance;
    private final String mSession0;
    private boolean mCanReport;

    // Answer of the SDK's fire-and-forget reports (BI, request timings, roles, error logs): only logged.
    public static final Callback<ModoBaseJson> LOG_ANSWER = new Callback<ModoBaseJson>() {
        @Override
        public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
            // encodedPath drops host and query, so only the endpoint and HTTP status are logged;
            // Retrofit calls this for any HTTP status, so a 500 lands here, not in onFailure.
            Log.i(TAG, call.request().url().encodedPath() + " -> " + response.code());
        }

        @Override
        public void onFailure(Call<ModoBaseJson> call, Throwable t) {
            // Reached on transport or conversion errors; a null message prints as null.
            Log.i(TAG, call.request().url().encodedPath() + " failed: " + t.getMessage());
        }
    };

    private BiReport(String session0) {
        mSession0 = session0;
    }

    /**
     * The session is taken on first creation only.
     */
    public static BiReport getInstance(Context context, String session0) {
        if (mInstance == null) {
            mInstance = new BiReport(session0);
            SPUtil sp = SPUtil.getInstance(context);
            // Only a missing or empty id is replaced, so the random UUID is generated once and
            // reused across launches while the stored value survives.
            if (TextUtils.isEmpty(sp.getString(REPORT_UUID))) {
                sp.putString(REPORT_UUID, UUID.randomUUID().toString());
            }
        }
        return mInstance;
    }

    public void setCanReport(boolean canReport) {
        mCanReport = canReport;
    }

    /**
     * Sends the session's device and app attributes.
     */
    public void commonReport(Context context) {
        if (!mCanReport) {
            return;
        }
        // Reads the report id back from SPUtil on each call; the version argument is a fixed
        // literal, not the package's own version.
        CommonBean bean = new CommonBean(mSession0, SPUtil.getInstance(context).getString(REPORT_UUID),
                ModoUtil.getDeviceId(context), context.getPackageName(), "v2.6.1", CommonUtil.getSystemVersion(),
                CommonUtil.getPhoneModel(), CommonUtil.getSysLanguage(context));
        ModoLoginHttp.getInstance().commonReport(context, bean, LOG_ANSWER);
    }

    public void accountCenterClick(Context context) {
        // Passes an empty map, so the event carries no attributes.
        reportEvent(context, "account_center_click", new HashMap<>());
    }

    public void shareClick(Context context, String content) {
        Map<String, Object> attr = new HashMap<>();
        // content is stored as given, null included, since HashMap accepts null values.
        attr.put("content", content);
        reportEvent(context, "share_click", attr);
    }

    private void reportEvent(Context context, String eventKey, Map<String, Object> attr) {
        // Checked here, so both event methods share one gate.
        if (mCanReport) {
            ModoLoginHttp.getInstance().reportEvent(context, new ReportEventBean(eventKey, mSession0, attr), LOG_ANSWER);
        }
    }
}
