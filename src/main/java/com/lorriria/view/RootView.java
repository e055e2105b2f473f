/*
 * Hosts a React Native screen inside a FrameLayout. doInit stacks a loading view and an RN root
 * view, then at once reports the opening video as done through the registered listener.
 * setQueryParamsPostAsync posts game and device identifiers as JSON to a backend endpoint and
 * hands control back on the main thread whatever the outcome. The static emitter and the
 * Data_AppAuthWeb payload types are shared by every instance.
 */
package com.lorriria.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonObject;
import com.lorriria.driverlibrary.emitter.Emitter;
import com.lorriria.sdk.contents.ModoUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The screen: the loading view under the RN root view (tagged "rn").
 */
public class RootView extends FrameLayout {
    private static final String TAG = "RootView";

    /**
     * Events of this screen (Data_AppAuthWeb).
     */
    public static Emitter emitter = new Emitter();

    private OnOPVideoPlayListener mOnOPVideoPlayListener;

    public interface OnOPVideoPlayListener {
        void onPlayComplete();

        void onPlayError();
    }

    /**
     * The web-login data of an authorizedlogin link.
     */
    public static class Data_AppAuthWeb {
        public static final String EVENT = "AppAuthWeb";
        public final AutoUrlInfo autoUrlInfo;

        public Data_AppAuthWeb(AutoUrlInfo autoUrlInfo) {
            this.autoUrlInfo = autoUrlInfo;
        }

        /**
         * The link's "data" JSON: the signed-in user.
         */
        public static class AutoUrlInfo {
            public String userId;
            public String token;
            public String openId;
            public String loginType;
        }
    }

    public RootView(Context context) {
        super(context);
    }

    public void setOnOPVideoPlayListener(OnOPVideoPlayListener listener) {
        mOnOPVideoPlayListener = listener;
    }

    /**
     * Starts the RN component named by "componentName" with the bundle as launch options.
     */
    public void doInit(Activity activity, Bundle bundle) {
        // setOnOPVideoPlayListener must be called before doInit, because the listener is invoked
        // at the end without a null check, synchronously and before RN has drawn anything. The
        // loading view is added first, so the RN view added after it draws on top of it in the
        // FrameLayout.
        addView(new LoadingView(activity));
        ReactRootView rnView = new ReactRootView(activity);
        rnView.setTag("rn");
        // The host activity's application must implement ReactApplication, or this cast throws
        // ClassCastException. The whole bundle, componentName included, becomes the screen's
        // initial props.
        rnView.startReactApplication(((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager(),
                bundle.getString("componentName"), bundle);
        addView(rnView);
        // No opening video in this version
        mOnOPVideoPlayListener.onPlayComplete();
    }

    /**
     * Posts the query parameters to the backend (the overriding url when set), then runs done on the
     * main thread, answered or not.
     */
    public void setQueryParamsPostAsync(Activity activity, String backendUrl, String overrideSdkUrl, String gameId, String language, Runnable done) {
        // The URL is chosen in this order: the modo.server.url system property, then a non-empty
        // overrideSdkUrl, then backendUrl. At least one of them must be set, since url.endsWith
        // throws on null.
        String url = TextUtils.isEmpty(overrideSdkUrl) ? backendUrl : overrideSdkUrl;
        if (System.getProperty("modo.server.url") != null) {
            url = System.getProperty("modo.server.url");
        }
        // A slash is added only when it is missing, so both "host/api" and "host/api/" become
        // "host/api/newflow/queryParams".
        url = (url.endsWith("/") ? url : url + "/") + "newflow/queryParams";
        JsonObject params = new JsonObject();
        params.addProperty("gameId", gameId);
        params.addProperty("language", language);
        params.addProperty("packageName", activity.getPackageName());
        params.addProperty("deviceId", ModoUtil.getDeviceId(activity));
        Log.i(TAG, "queryParams " + url + " " + params);
        // OkHttp 3's RequestBody.create(MediaType, String) sends params as UTF-8 JSON.
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())).build();
        // A new client is built for each call. enqueue runs its callbacks on an OkHttp background
        // thread, which is why both paths post done to the UI thread; done runs exactly once
        // either way.
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "queryParams failed " + e);
                activity.runOnUiThread(done);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any HTTP status, 4xx and 5xx included, counts as answered. The body is never
                // read, and closing the response releases its connection.
                Log.i(TAG, "queryParams answered " + response.code());
                response.close();
                activity.runOnUiThread(done);
            }
        });
    }
}
