package com.lorriria.sdk.presenter;

import android.content.Context;
import android.util.Log;

import com.lorriria.driverlibrary.bean.ModoConfigBean;
import com.lorriria.sdk.bean.ModoBaseJson;
import com.lorriria.sdk.http.ModoLoginHttp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SDK start-up requests: the config query, the role report and the device activation.
 */
public class ModoInitPresenter {
    private static final String TAG = "ModoInitPresenter";
    private final Context mContext;
    private final ModoConfigCallback mCallback;

    // Role and activation reports are fire-and-forget: the answer is only logged.
    private final Callback<ModoBaseJson> mLogCallback = new Callback<ModoBaseJson>() {
        @Override
        public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
            Log.i(TAG, call.request().url().encodedPath() + " -> " + response.code());
        }

        @Override
        public void onFailure(Call<ModoBaseJson> call, Throwable t) {
            Log.i(TAG, call.request().url().encodedPath() + " failed: " + t.getMessage());
        }
    };

    public ModoInitPresenter(Context context, ModoConfigCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void queryConfi(String appid) {
        ModoLoginHttp.getInstance().queryConfigRN(mContext, appid, new Callback<ModoConfigBean>() {
            @Override
            public void onResponse(Call<ModoConfigBean> call, Response<ModoConfigBean> response) {
                if (response.isSuccessful() && response.body() != null) {
                    mCallback.success(response.body());
                } else {
                    mCallback.failed("http " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ModoConfigBean> call, Throwable t) {
                mCallback.failed(t.getMessage());
            }
        });
    }

    /**
     * roleName is what ModoUtil.addRole was given as the name; MainActivity passes the role's
     * creation time there, which the server takes as roleTime.
     */
    public void addRole(String appid, String roleId, String roleName, int clid, String token) {
        ModoLoginHttp.getInstance().addRoleRN(mContext, appid, roleId, clid, roleName, token, mLogCallback);
    }

    public void deviceActive(String appid, int clid, String deviceInfo) {
        ModoLoginHttp.getInstance().deviceActiveRN(mContext, appid, clid, deviceInfo, mLogCallback);
    }

    public interface ModoConfigCallback {
        void success(ModoConfigBean bean);

        void failed(String msg);
    }
}
