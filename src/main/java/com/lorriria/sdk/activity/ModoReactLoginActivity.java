/*
 * Shows the React Native "login" screen and turns the JSON events it sends back into native
 * actions and results for a login callback supplied by the caller. open stores the callback in a
 * static field and then starts the activity. getLanchBundle gives the script the last stored user,
 * the device name and the saved account history. Events of type 7 are dispatched on their "event"
 * field: logins and token checks store user data and report success, the agreement event downloads
 * or reuses a file and answers the script, and the privacy choice is stored. mClose gates finish
 * and tells onDestroy whether the caller must still hear of a failure.
 */
package com.lorriria.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lorriria.driverlibrary.bean.InitQueryAppBean;
import com.lorriria.driverlibrary.util.DeviceUtil;
import com.lorriria.sdk.bean.AgreementBean;
import com.lorriria.sdk.bean.ModoUserinfo;
import com.lorriria.sdk.bean.RNBean;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.presenter.ModoMainPresenter;
import com.lorriria.sdk.rn.NativeToRNModule;
import com.lorriria.sdk.util.ClickUtil;
import com.lorriria.sdk.util.LoadingUtil;
import com.lorriria.sdk.util.SPUtil;
import com.lorriria.sdk.util.SaveLoginUtil;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.partials.ReactNativeNetworkBridge;
import com.safedk.android.utils.Logger;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class ModoReactLoginActivity extends ModoRNBaseActivity implements ModoMainPresenter.ModoMainCallback {
    /**
     * Static, so every instance shares it and the latest open call replaces it; all type 7 events
     * are ignored while it is null.
     */
    protected static ModoMainActivity.ModoLoginCallback mModoLoginCallback;
    private static InitQueryAppBean.DataDTO mRnData;
    private ModoMainPresenter mPresenter;
    /**
     * Set only on the paths that end the login: success, token check and init error. While it is
     * false, finish does nothing and onDestroy reports fail.
     */
    protected boolean mClose;

    /**
     * The callback and data are stored before the activity starts, so they are already set when
     * onCreate and the React events run.
     */
    public static void open(Context context, InitQueryAppBean.DataDTO rnData, ModoMainActivity.ModoLoginCallback modoLoginCallback) {
        Intent intent = new Intent(context, ModoReactLoginActivity.class);
        mModoLoginCallback = modoLoginCallback;
        mRnData = rnData;
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with AppManager here; onDestroy removes it again, so the two calls stay
        // paired.
        AppManager.addActivity(this);
        mPresenter = new ModoMainPresenter(this, this);
    }

    @Override
    public String getMainComponentName() {
        return "login";
    }

    /**
     * Builds on the base launch options. lastLoginInfo is added only when a stored user exists and
     * is not the text "null"; deviceName and accountHistory are always added.
     */
    @Override
    public Bundle getLanchBundle() {
        Bundle launchBundle = super.getLanchBundle();
        String localUser = SPUtil.getInstance(mActivity).getString("local_user");
        if (!TextUtils.isEmpty(localUser) && !"null".equals(localUser)) {
            ModoUserinfo modoUserinfo = JSON.parseObject(localUser, ModoUserinfo.class);
            Bundle bundle = new Bundle();
            bundle.putString("nickName",modoUserinfo.getNickName());
            bundle.putString("username",modoUserinfo.getUsername());
            bundle.putString("openId",modoUserinfo.getOpenId());
            bundle.putString("phone",modoUserinfo.getPhone());
            bundle.putString("headImgUrl",modoUserinfo.getHeadImgUrl());
            bundle.putString("password",modoUserinfo.getPassword());
            bundle.putString("token",modoUserinfo.getToken());
            bundle.putString("loginType",modoUserinfo.getLoginType());
            bundle.putString("signature",modoUserinfo.getSignature());
            bundle.putString("timestamp",modoUserinfo.getTimestamp());
            bundle.putString("userId",modoUserinfo.getUserId());
            // isNameAuth is turned into a string by concatenation, so a value of 1 reaches the
            // script as "1".
            bundle.putString("isNameAuth",modoUserinfo.getIsNameAuth()+"");
            launchBundle.putBundle("lastLoginInfo", bundle);
        }
        launchBundle.putString("deviceName", DeviceUtil.getPhoneBrandModel());
        // The saved account list is sent as a single JSON string, not as a nested bundle.
        launchBundle.putString("accountHistory", JSON.toJSONString(SaveLoginUtil.getUserData(mActivity)));
        return launchBundle;
    }

    /**
     * Gets the agreement file named by url and gives the script its local path. Nothing happens
     * for an empty url, and a failed download sends no answer.
     */
    private void downloadAgreementFile(final String url) {
        if (!TextUtils.isEmpty(url)) {
            // The local name is the text after the last "/": ".../docs/terms.html" becomes
            // "terms.html". A url with no "/" gives lastIndexOf -1 + 1 = 0, so the whole url is
            // used as the name.
            File localFile = new File(mActivity.getFilesDir().getPath() + "/" + url.substring(url.lastIndexOf("/") + 1));
            String agreementUrl = SPUtil.getInstance(mActivity).getString("agreementUrl");
            // The cached copy is reused only if the file exists and the stored agreementUrl equals
            // this url. A different url that ends in the same name is downloaded again.
            if (localFile.exists() && agreementUrl.equals(url)) {
                downloadAgreementComplete(localFile.getPath());
            } else {
                Request request = new Request.Builder().url(url).build();
                OkHttpClient client = new OkHttpClient();
                Call call = client.newCall(request);
                // The request is queued, so the callbacks below run off the main thread once the
                // request ends.
                ReactNativeNetworkBridge.okhttp3CallEnqueue(call,new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        BufferedSink sink = null;
                        try {
                            // A non-2xx reply throws into the catch below, so no file is written
                            // and the script gets no answer.
                            if (!response.isSuccessful()) {
                                throw new IOException("agreement download: HTTP " + response.code());
                            }
                            File file = new File(mActivity.getFilesDir().getPath(), url.substring(url.lastIndexOf("/") + 1));
                            sink = Okio.buffer(Okio.sink(file));
                            sink.writeAll(response.body().source());
                            sink.close();
                            // agreementUrl is stored only after the whole body is written. An
                            // interrupted download therefore never matches the cache check above.
                            SPUtil.getInstance(mActivity).putString("agreementUrl",url);
                            downloadAgreementComplete(file.getPath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (sink != null) {
                                sink.close();
                            }
                            response.close();
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the script an "agreementDownload" success event with data.path set to the local file.
     * In the download case it is called from the network callback thread.
     */
    private void downloadAgreementComplete(String path) {
        final WritableMap rootData = Arguments.createMap();
        rootData.putString("event", "agreementDownload");
        rootData.putString("status", "success");
        final WritableMap data = Arguments.createMap();
        data.putString("path", path);
        rootData.putMap("data", data);
        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), rootData);
    }

    @Override
    protected void onEvenMainThread(int type, final Object res) {
        if (type == 7) {
            if (mModoLoginCallback != null) {
                // res must be a JSON object whose "event" member is a string; any other event name
                // matches no case and is ignored.
                final String event = new JsonParser().parse(res.toString()).getAsJsonObject().get("event").getAsString();
                switch (event) {
                    case "verifyTokenSuccess":
                        verifyTokenSuccess(res);
                        break;
                    case "initError":
                        // mClose is set before finish so that finish really closes the screen, and
                        // so that onDestroy does not also report fail after loginInitFail.
                        mClose = true;
                        finish();
                        mModoLoginCallback.loginInitFail();
                        break;
                    case "showCustomerService":
                        // isCLikNotFast filters repeated taps, so a quick double press opens the
                        // customer service view only once.
                        if (ClickUtil.getInstance().isCLikNotFast()) {
                            showCustomerService(res);
                        }
                        break;
                    case "requestFbData":
                        fbLogin("requestFbData");
                        break;
                    case "requestLineData":
                        lineLogin("requestLineData");
                        break;
                    case "requestTwitterData":
                        twitterLogin("requestTwitterData");
                        break;
                    case "requestGoogleData":
                        googleLogin("requestGoogleData");
                        break;
                    case "requestWechatData":
                        wechatLogin("requestWechatData");
                        break;
                    case "lineLogin":
                    case "modoLogin":
                    case "deviceLogin":
                    case "fbLogin":
                    case "googleLogin":
                    case "twitterLogin":
                    case "wechatLogin":
                        loginSuccess(res);
                        break;
                    case "agreementDownload":
                        // The TypeToken keeps the generic AgreementBean type, so agreement.data
                        // comes back as an AgreementBean and not as a plain map.
                        Type agreementType = new TypeToken<RNBean<AgreementBean>>() {
                        }.getType();
                        RNBean<AgreementBean> agreement = new Gson().fromJson(res.toString(), agreementType);
                        downloadAgreementFile(agreement.data.path);
                        break;
                    case "protocolAgree":
                        // Stores the privacy choice; finish only closes the screen if mClose is
                        // already set.
                        SPUtil.getInstance(mActivity).putBoolean("isAgreePolicy", true);
                        finish();
                        break;
                    case "protocolReject":
                        SPUtil.getInstance(mActivity).putBoolean("isAgreePolicy", false);
                        finish();
                        break;
                    case "successofficialUrl":
                        successofficialUrl(res);
                        break;
                }
            }
        } else if (type == 100009) {
            loginWechatSuccess(res.toString());
        } else if (type == 100010) {
            loginWechatFailure(res.toString());
        }
    }

    /**
     * Ends a login of any kind. It sets isFBBind to empty and isSwitchAccount to "0", sets the new
     * token, saves username, password and login type through SaveLoginUtil, and reports the user
     * before closing. local_user is not written here.
     */
    private void loginSuccess(final Object res) {
        SPUtil.getInstance(mActivity).putString("isFBBind", "");
        SPUtil.getInstance(mActivity).putString("isSwitchAccount", "0");
        Type type = new TypeToken<RNBean<ModoUserinfo>>() {
        }.getType();
        RNBean<ModoUserinfo> modoUserinfo = mGson.fromJson(res.toString(), type);
        ModoUtil.setToken(modoUserinfo.data.getToken());
        SaveLoginUtil.savePwd(mActivity, modoUserinfo.data.username, modoUserinfo.data.password, modoUserinfo.data.loginType);
        mModoLoginCallback.success(modoUserinfo.data);
        mClose = true;
        finish();
    }

    /**
     * token校验成功回传
     *
     * @param res
     */
    private void verifyTokenSuccess(final Object res) {
        Type type = new TypeToken<RNBean<ModoUserinfo>>() {
        }.getType();
        RNBean<ModoUserinfo> modoUserinfo = mGson.fromJson(res.toString(), type);
        Gson gson = new Gson();
        ModoUtil.setToken(modoUserinfo.data.getToken());
        String localUser = SPUtil.getInstance(mActivity).getString("local_user");
        ModoUserinfo userinfo = new ModoUserinfo();
        if (!TextUtils.isEmpty(localUser) && !"null".equals(localUser)) {
            userinfo = JSON.parseObject(localUser, ModoUserinfo.class);
            userinfo.setToken(modoUserinfo.data.getToken());
            userinfo.setPlatform(modoUserinfo.data.getPlatform());
        } else {
            userinfo = modoUserinfo.data;
        }
        SPUtil.getInstance(mActivity).putString("local_user", gson.toJson(userinfo));
        SPUtil.getInstance(mActivity).putString("isFBBind", "");
        SPUtil.getInstance(mActivity).putString("isSwitchAccount", "0");
        mModoLoginCallback.success(userinfo);
        mClose = true;
        finish();
    }


    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                // The script's launch options are built by getLanchBundle, so the stored user and
                // account history are read each time the React view starts.
                return getLanchBundle();
            }

            @Override
            protected ReactRootView createRootView() {
                // A gesture-handler root view is used so that gesture components in the script
                // receive touches.
                return new RNGestureHandlerEnabledRootView(ModoReactLoginActivity.this);
            }
        };
    }

    @Override
    public void wxLoginSuccess(ModoUserinfo modoUserinfo) {
    }

    @Override
    public void loginFail(String errmsg) {

    }

    @Override
    public void fbLoginSuccess(ModoUserinfo res) {

    }

    @Override
    public void ggLoginSuccess(ModoUserinfo res) {

    }

    @Override
    public void finish() {
        if (mClose)
            super.finish();
    }

    @Override
    public void anonymousSuccess(ModoUserinfo modoUserinfo) {

    }

    @Override
    public void showLoading() {
        LoadingUtil.showLoading(mActivity);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports each touch to DetectTouchUtils before the normal dispatch, which still decides
        // the return value.
        DetectTouchUtils.activityOnTouch("com.facebook.react",ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void dismissLoading() {
        LoadingUtil.dismiss(mActivity);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.removeActivity(this);
        // Reaching destroy without mClose means the screen went away without a login result, so
        // the caller is told it failed.
        if (!mClose && mModoLoginCallback != null) {
            mModoLoginCallback.fail();
        }
    }

    /**
     * Logs the call, ignores a null intent, passes the intent to BrandSafetyUtils.detectAdClick
     * and then starts the activity from the given context.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(p1, "com.facebook.react");
        p0.startActivity(p1);
    }
}
