/*
 * Supplies the OkHttp client used for the SDK's HTTP calls. Its interceptor stamps each outgoing
 * request with the device id, the package name and a stored report UUID, times the exchange, and
 * passes the request and response to RequestReportMgr. It also offers a language header helper and
 * a network availability check.
 */
package com.lorriria.sdk.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorriria.sdk.RequestReport.RequestReportMgr;
import com.lorriria.sdk.activity.ModoMainActivity;
import com.lorriria.sdk.util.CommonUtil;
import com.lorriria.sdk.util.SPUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaseHttp {

    private static OkHttpClient.Builder httpClient;
    private static final String sUuid = "UUID";

    public static OkHttpClient getOkHttpClient(final Context context) {

        // The builder and its interceptor are created only once, so the interceptor keeps the
        // Context from the first call and later contexts only pass through. Each call still builds
        // a new client from that shared builder.
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder();
            Interceptor interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    Request request = addHeadDeviceId(original, context);

                    // The timestamp is taken before proceed, so the report gets the time the
                    // request was sent.
                    long requestTime = System.currentTimeMillis();
                    Response response = chain.proceed(request);
                    RequestReportMgr.getInstance(context).addRequest(context, requestTime, request, response);

                    return response;
                }
            };
            httpClient.addInterceptor(interceptor);

        }
        return httpClient.build();
    }


    private static Request addHeadDeviceId(Request re, Context context) {
        String aid = ModoMainActivity.getDeviceId(context);
        String pkg = context.getPackageName();
        SPUtil spUtil = SPUtil.getInstance(context);
        Request.Builder requestBuilder = re.newBuilder()
                .addHeader("deviceId", aid)
                .addHeader("packageName",pkg)
                .addHeader("report-uuid",spUtil.getString(sUuid));

        return requestBuilder.build();
    }

    /**
     * Sets lang from the system language, replacing any existing lang header, and strips
     * User-Agent. Going by the code, no token is added.
     */
    public static Request addTokent(Request re, Context context) {
        String lang = CommonUtil.getSysLanguage(context);
        Request.Builder requestBuilder = re.newBuilder()
                .header("lang", lang)
                .removeHeader("User-Agent");

        return requestBuilder.build();
    }


    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the method returns false; otherwise it returns the availability
        // of the active network.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        } else {
            return false;
        }

    }

}
