/*
 * Wraps three ModoLoginHttp start-up calls with the context given at construction. Only the config
 * query reports back, through ModoConfigCallback. The role report and the device activation pass
 * BiReport.LOG_ANSWER and return nothing here.
 */
package com.lorriria.sdk.presenter;

import android.content.Context;

import com.lorriria.driverlibrary.bean.ModoConfigBean;
import com.lorriria.sdk.birepost.BiReport;
import com.lorriria.sdk.http.ModoLoginHttp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SDK start-up requests: the config query, the role report and the device activation.
 */
public class ModoInitPresenter {
    private final Context mContext;
    private final ModoConfigCallback mCallback;

    public ModoInitPresenter(Context context, ModoConfigCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void queryConfi(String appid) {
        ModoLoginHttp.getInstance().queryConfigRN(mContext, appid, new Callback<ModoConfigBean>() {
            @Override
            public void onResponse(Call<ModoConfigBean> call, Response<ModoConfigBean> response) {
                // Exactly one of success or failed runs per query: success needs a 2xx status and
                // a parsed body, and anything else reports the status, e.g. "http 500".
                if (response.isSuccessful() && response.body() != null) {
                    mCallback.success(response.body());
                } else {
                    mCallback.failed("http " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ModoConfigBean> call, Throwable t) {
                // On a network or conversion error, the text is the throwable's message, which can
                // be null.
                mCallback.failed(t.getMessage());
            }
        });
    }

    public void addRole(String appid, String roleId, String roleTime, int clid, String token) {
        // addRoleRN takes clid before roleTime, the reverse of this method's parameter order; keep
        // the two matched when changing either.
        ModoLoginHttp.getInstance().addRoleRN(mContext, appid, roleId, clid, roleTime, token, BiReport.LOG_ANSWER);
    }

    public void deviceActive(String appid, int clid, String deviceInfo) {
        ModoLoginHttp.getInstance().deviceActiveRN(mContext, appid, clid, deviceInfo, BiReport.LOG_ANSWER);
    }

    public interface ModoConfigCallback {
        void success(ModoConfigBean bean);

        void failed(String msg);
    }
}
