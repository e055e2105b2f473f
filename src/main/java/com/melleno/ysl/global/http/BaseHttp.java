/*
 * Provides the shared OkHttp client and a background GET helper. One lazily created builder
 * carries an interceptor that times each call and reports it to RequestReportMgr. Each
 * getOkHttpClient call builds a fresh client from that builder, and okhttpRequest reports the
 * outcome through RequestCallback.
 */
package com.melleno.ysl.global.http;

import android.content.Context;

import com.lorriria.sdk.RequestReport.RequestReportMgr;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求基类
 */
public class BaseHttp {

    /**
     * Created on the first getOkHttpClient call. The interceptor inside keeps the Context from
     * that first call, and contexts passed later are ignored.
     */
    private static OkHttpClient.Builder httpClient;

    public static OkHttpClient getOkHttpClient(final Context context) {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder();

            Interceptor interceptor = chain -> {
                Request request = chain.request();
                //发送请求
                long startTime = System.currentTimeMillis();
                // The start time is taken before proceed, so the report covers the full round
                // trip. If proceed throws, the exception propagates and nothing is reported.
                Response response = chain.proceed(request);
                RequestReportMgr.getInstance(context).addRequest(context, startTime, request, response);
                //返回结果
                return response;
            };

            httpClient.addInterceptor(interceptor);
        }
        return httpClient.build();
    }

    /**
     * 添加 token
     */
    public static Request addTokent(Request request) {
        return request.newBuilder()
                .header("accessToken", "needtoken")//token
                .header("referer", "needReferer")//referer
                .header("timestamp", "token过期的时间")//时间戳
                .header("nonce", "生成之后的签名")//生成之后的签名
                .removeHeader("User-Agent")//移除旧的
                .build();
    }

    public static void okhttpRequest(final Context context, final String url, final RequestCallback callback) {
        // Each call starts its own thread and runs the request synchronously on it, so success and
        // fail are called on that background thread, not the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                try {

                    Response response = BaseHttp.getOkHttpClient(context).newCall(request).execute();

                    if (response.isSuccessful()) {
                        if (null != callback) {
                            // The whole body is read into a string. A non-2xx status passes the
                            // response's toString instead, and an IOException passes its message,
                            // which can be null.
                            callback.success(response.body().string());
                        }
                    } else {
                        if (null != callback) {
                            callback.fail(response.toString());
                        }
                    }
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.fail(e.getMessage());
                    }
                }
            }
        }).start();
    }

    public interface RequestCallback {

        void success(String result);

        void fail(String exception);
    }

}
