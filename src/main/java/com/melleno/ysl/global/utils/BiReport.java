/*
 * Sends loading-progress events to the backend through PackInitHttp, tagged with a session string.
 * A shared instance from getInstance carries the session. Each of the three report methods builds
 * a parameter map with initReport, adds the step under "_step" and posts it under its own event
 * key: first_loading_bar, sec_loading_bar or third_loading_bar. Responses and failures are only
 * logged, and any exception while sending is printed and dropped.
 */
package com.melleno.ysl.global.utils;

import android.content.Context;
import android.util.Log;

import com.melleno.ysl.global.bean.BaseJson;
import com.melleno.ysl.global.http.PackInitHttp;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BiReport {
    // 单例设计声明，方便调用
    public static BiReport instance;

    /**
     * The session takes effect only when the instance is first created; later calls return the
     * existing instance and ignore their argument, e.g. getInstance("a") followed by
     * getInstance("b") still reports with "a".
     */
    public static BiReport getInstance(String session) {
        if (instance == null) {
            synchronized (BiReport.class) {
                instance = new BiReport(session);
            }
        }
        return instance;
    }


    /**
     * 记录第一次加载
     */
    public void AppFirstLoadingReport(Context context, String step) {
        try {
            Map<String, Object> params = initReport(context);
            params.put("_step", step);
            // mSession0 is read when the request is built, and read again by the log lines when
            // the callback runs.
            PackInitHttp.getInstance().reportEventObject(context, "first_loading_bar", mSession0, params, new Callback<BaseJson>() {
                @Override
                public void onResponse(Call<BaseJson> call, Response<BaseJson> response) {
                    // Retrofit calls onResponse for any HTTP reply, including a non-2xx one, and
                    // the log records the reply's status message.
                    Log.e("report", "key ->" + "first_loading_bar" + "success,msg ->" + response.message() + ",mSession0 = " + mSession0);
                }

                @Override
                public void onFailure(Call<BaseJson> call, Throwable t) {
                    // onFailure covers transport or conversion errors where no usable reply
                    // arrived.
                    Log.e("report", "key ->" + "first_loading_bar" + "success,msg ->" + t.getMessage() + ",mSession0 = " + mSession0);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or queuing the request are printed and dropped, so
            // a report never interrupts the caller.
            e.printStackTrace();
        }
    }

    /**
     * 记录第二次加载
     */
    public void AppSecLoadingReport(Context context, String step) {
        try {
            Map<String, Object> params = initReport(context);
            params.put("_step", step);
            PackInitHttp.getInstance().reportEventObject(context, "sec_loading_bar", mSession0, params, new Callback<BaseJson>() {
                @Override
                public void onResponse(Call<BaseJson> call, Response<BaseJson> response) {
                    Log.e("report", "key ->" + "sec_loading_bar" + "success,msg ->" + response.message() + ",mSession0 = " + mSession0);
                }

                @Override
                public void onFailure(Call<BaseJson> call, Throwable t) {
                    Log.e("report", "key ->" + "sec_loading_bar" + "success,msg ->" + t.getMessage() + ",mSession0 = " + mSession0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录第三次加载
     */
    public void AppThirdLoadingReport(Context context, String step) {
        try {
            Map<String, Object> params = initReport(context);
            params.put("_step", step);
            PackInitHttp.getInstance().reportEventObject(context, "third_loading_bar", mSession0, params, new Callback<BaseJson>() {
                @Override
                public void onResponse(Call<BaseJson> call, Response<BaseJson> response) {
                    Log.e("report", "key ->" + "third_loading_bar" + "success,msg ->" + response.message() + ",mSession0 = " + mSession0);
                }

                @Override
                public void onFailure(Call<BaseJson> call, Throwable t) {
                    Log.e("report", "key ->" + "third_loading_bar" + "success,msg ->" + t.getMessage() + ",mSession0 = " + mSession0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 构造通用的初始化参数
     */
    public Map<String, Object> initReport(Context act) {
        // Returns a new mutable map on every call, to which the report methods then add "_step";
        // no common fields are filled in.
        return new HashMap<>();
    }

    /**
     * Field initialisers run before the constructor body, so this empty default is always
     * overwritten by the constructor's session argument.
     */
    private String mSession0 = "";

    public BiReport(String session) {
        super();
        mSession0 = session;
    }
}
