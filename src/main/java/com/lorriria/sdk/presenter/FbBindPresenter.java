/*
 * Holds one shared Retrofit callback that only logs the outcome of recording a Facebook bind.
 */
package com.lorriria.sdk.presenter;

import android.util.Log;

import com.lorriria.sdk.bean.ModoBaseJson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Facebook bind/share records.
 */
public class FbBindPresenter {
    private static final String TAG = "FbBindPresenter";

    // Answer of ModoLoginHttp.recordFbBind: nothing waits on it, so it is only logged.
    public static Callback<ModoBaseJson> fbcallback = new Callback<ModoBaseJson>() {
        @Override
        public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
            // Retrofit gives a null body for non-2xx answers, so the server message is appended
            // only when a body is present; the HTTP code is logged either way.
            ModoBaseJson body = response.body();
            Log.i(TAG, "record fb bind: " + response.code() + (body != null ? " " + body.getMsg() : ""));
        }

        @Override
        public void onFailure(Call<ModoBaseJson> call, Throwable t) {
            Log.i(TAG, "record fb bind failed: " + t.getMessage());
        }
    };
}
