/*
 * Keeps the SDK's process-wide state in static fields and wraps the backend calls that games make
 * through ModoLoginHttp. init records the context, appid and area and asks ModoInitPresenter for
 * the remote config; initGameConfig then copies that config into the flags and URLs the getters
 * return. Most other methods start an asynchronous Retrofit request and turn its response into one
 * of the small callback interfaces declared at the end of the class. Login decides between a
 * cached user and the full login screen using two SPUtil keys, LOCAL_USER and "isSwitchAccount".
 * init must run first, because mContext, mAppid and the presenter it sets are read by tracking,
 * push, payment and role reporting.
 */
package com.lorriria.sdk.contents;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.lorriria.driverlibrary.bean.AntiAddictionBean;
import com.lorriria.driverlibrary.bean.InitQueryAppBean;
import com.lorriria.driverlibrary.bean.ModoConfigBean;
import com.lorriria.sdk.R;
import com.lorriria.sdk.activity.ModoAntiAddictionActivity;
import com.lorriria.sdk.activity.ModoAuthActivity;
import com.lorriria.sdk.activity.ModoConversationWebviewActivity;
import com.lorriria.sdk.activity.ModoMainActivity;
import com.lorriria.sdk.activity.ModoReactErrorToastActivity;
import com.lorriria.sdk.activity.ModoReactLoginActivity;
import com.lorriria.sdk.activity.ModoUserCenterWebviewActivity;
import com.lorriria.sdk.activity.ScoreActivity;
import com.lorriria.sdk.bean.EvaluateBean;
import com.lorriria.sdk.bean.ForceUpdateBean;
import com.lorriria.sdk.bean.GoogleOrderModel;
import com.lorriria.sdk.bean.GooglePayModel;
import com.lorriria.sdk.bean.ModoBaseJson;
import com.lorriria.sdk.bean.ModoUserinfo;
import com.lorriria.sdk.bean.OrderBean;
import com.lorriria.sdk.bean.OrderInitModel;
import com.lorriria.sdk.bean.TokenCheckModel;
import com.lorriria.sdk.bean.UploadPayOrderModel;
import com.lorriria.sdk.callback.GetAccountCallback;
import com.lorriria.sdk.callback.OpenCenterCallback;
import com.lorriria.sdk.callback.QueryBindCallback;
import com.lorriria.sdk.googlePay.PurchaseBean;
import com.lorriria.sdk.http.ModoLoginHttp;
import com.lorriria.sdk.presenter.ModoInitPresenter;
import com.lorriria.sdk.track.TrackUtil;
import com.lorriria.sdk.util.CommonUtil;
import com.lorriria.sdk.util.ConsoleLogUtil;
import com.lorriria.sdk.util.LogUtil;
import com.lorriria.sdk.util.SPUtil;
import com.lorriria.sdk.util.ToastUtil;
import com.lorriria.sdk.widget.WindowUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every member is static, so each value below is shared by all callers in the process, and a later
 * assignment replaces it for everyone.
 */
public class ModoUtil {
    private final static String TAG = "ModoUtil";

    /**
     * Set by init and used as the Context for the track, push, payment, order and upload requests;
     * it is null until init runs.
     */
    public static Context mContext;

    /**
     * Set by init; track sends it with every event, and getAppid hands it to addRole,
     * postDeviceActive and the user center URL.
     */
    private static String mAppid;

    /**
     * Set by init and appended to the user center URL in showWindow through getmArea.
     */
    private static Integer mArea;

    /**
     * Replaced through setToken, including by login when the server accepts a cached token;
     * addRole and showWindow read whatever value is current at call time.
     */
    private static String token;

    /**
     * Starts at 1 until setClid changes it; sent by addRole, postDeviceActive and the user center
     * URL.
     */
    private static int clid = 1;

    /**
     * Replaced by initGameConfig with the config's list, so it stays null until a config has been
     * applied.
     */
    public static List<AntiAddictionBean> antiList;

    /**
     * True only when the config's field is exactly "1"; showAntiAddiction does nothing while it is
     * false.
     */
    public static boolean isAntiAddiction;

    public static String MODO_FLAG = "modo-";
    //是否需要用户库
    private static boolean mIsShowUser;
    //小程序s
    private static boolean mIsShowApp;
    //是否显示CS
    private static boolean mIsShowCustomer;

    /**
     * Set from the config (exactly "1" means true); authen opens the auth screen only when this is
     * true and the user is not yet authenticated.
     */
    private static boolean mIsNeedNameAuth;

    /**
     * Set to true by initGameConfig and back to false by a failed config request; init skips the
     * request while it is true.
     */
    private static boolean isInitSuccess;

    /**
     * Chooses the host in getBaseUrl.
     */
    private static boolean isDebug;

    public static Integer sdkclId;

    public static Integer gameId;

    /**
     * Flipped by setUseStandbyBaseUrl and read by getBasePackUrl to pick the standby host or the
     * "standby/" path.
     */
    private static boolean useStandbyBaseUrl;

    /**
     * Created by init; addRole and postDeviceActive dereference it, so calling them before init
     * throws a NullPointerException.
     */
    private static ModoInitPresenter mModoInitPresenter;

    /**
     * Plain holder for a login callback that other code stores with setSwitchCallback and reads
     * back with getSwithCallback.
     */
    public static ModoMainActivity.ModoLoginCallback modoLoginCallback;

    /**
     * Raw config text that getLoginType parses as a JSON array of ints.
     */
    private static String loginType;

    private static String queryAppBean;

    /**
     * Base address for the customer service web view; showConversation and showConversationV2 add
     * "?data=" plus the caller's data to it.
     */
    private static String customerUrl = "https://customer-service.example";//cs地址

    // The JVM property modo.server.url (unset in normal use) points the hosts at a local server.
    static {
        if (System.getProperty("modo.server.url") != null) {
            // The property value is joined to "customer" with no separator, so a value ending in
            // "/" gives a path of "customer" under it.
            customerUrl = System.getProperty("modo.server.url") + "customer";
        }
    }

    /**
     * apkUrl through isWeakUpdate have no setters; they keep their null or false defaults until
     * initGameConfig copies them from a config.
     */
    private static String apkUrl;
    private static String versionInfo;
    private static String versionNum;
    private static boolean isForceUpdate;
    private static boolean isWeakUpdate;
    private static String googleAd;
    private static String appToken;

    /**
     * Starts empty; initGameConfig replaces it with the config's latest version, whatever that
     * holds, including null.
     */
    private static String googleVersion = "";

    private static boolean isLookUpdate;
    private static String sdkLanguage;
    private static String gameVersion;
    private static boolean isAllowPay;

    private static String rnLang;
    /**
     * Set to true by initGameConfig whether or not the config bean is null, and has no setter, so
     * it is false only before the first config arrives.
     */
    private static boolean isJumpToGoogleStore;

    private static String userInitAgreementUrl;
    private static String privacyPolicyUrl;
    private static String userAgreementUrl;

    private static String officialUrl;
    /**
     * showWindow appends this directly after the area value with no separator added, so any extra
     * query parameters it holds must carry their own leading "&".
     */
    private static String mGameInfo = "";

    private static String appConfig;

    /**
     * Cache for getSession0; once filled, it keeps the same value for the life of the process.
     */
    private static String mSession0;

    private static String mTrackPage;

    //本地玩家持有引用的activity
    public static int mActvities = 0;

    //权限管理
    private static WindowUtil windowUtil;
    public static final int WINDOW_PERMISON_RESULT_CODE = 21;
    /**
     * SPUtil key for the serialized cached user that loginUser, loginRN and login read back with
     * fastjson.
     */
    public static final String LOCAL_USER = "local_user";
    /**
     * SPUtil key that recordForceUpdate writes and trackForceUpdate reads.
     */
    public static final String FORCE_UPDATE_INFO = "force_update";

    public static boolean isIsLookUpdate() {
        return isLookUpdate;
    }

    public static void setIsLookUpdate(boolean isLookUpdate) {
        ModoUtil.isLookUpdate = isLookUpdate;
    }

    /**
     * Toggles rather than sets, so two calls bring getBasePackUrl back to the main host.
     */
    public static void setUseStandbyBaseUrl() {
        useStandbyBaseUrl = !useStandbyBaseUrl;
    }

    public static String getOfficialUrl() {
        return officialUrl;
    }

    public static void setOfficialUrl(String officialUrl) {
        ModoUtil.officialUrl = officialUrl;
    }

    public static String getGoogleAd() {
        return googleAd;
    }

    public static void setGoogleAd(String googleAd) {
        ModoUtil.googleAd = googleAd;
    }

    public static String getAppToken() {
        return appToken;
    }

    public static void setAppToken(String appToken) {
        ModoUtil.appToken = appToken;
    }

    public static String getGoogleVersion() {
        return googleVersion;
    }

    public static void setGoogleVersion(String googleVersion) {
        ModoUtil.googleVersion = googleVersion;
    }

    public static String getSdkLanguage() {
        return sdkLanguage;
    }

    public static void setSdkLanguage(String language) {
        sdkLanguage = language;
    }

    public static String getGameVersion() {
        return gameVersion;
    }

    public static void setGameVersion(String gameVersion) {
        ModoUtil.gameVersion = gameVersion;
    }

    public static String getApkUrl() {
        return apkUrl;
    }

    public static String getVersionInfo() {
        return versionInfo;
    }

    public static boolean isJumpToGoogleStore() {
        return isJumpToGoogleStore;
    }

    public static String getVersionNum() {
        return versionNum;
    }

    public static boolean isForceUpdate() {
        return isForceUpdate;
    }

    public static boolean isWeakUpdate() {
        return isWeakUpdate;
    }

    public static String getRnLang() {
        return rnLang;
    }

    public static void setRnLang(String rnLang) {
        ModoUtil.rnLang = rnLang;
    }

    public static String getUserInitAgreementUrl() {
        return userInitAgreementUrl;
    }

    public static void setUserInitAgreementUrl(String userInitAgreementUrl) {
        ModoUtil.userInitAgreementUrl = userInitAgreementUrl;
    }

    public static String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public static String getTrackPage() {
        return mTrackPage;
    }

    public static void setTrackPage(String mTrackPage) {
        ModoUtil.mTrackPage = mTrackPage;
    }

    public static void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        ModoUtil.privacyPolicyUrl = privacyPolicyUrl;
    }

    public static String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public static void setUserAgreementUrl(String userAgreementUrl) {
        ModoUtil.userAgreementUrl = userAgreementUrl;
    }

    public static String getmGameInfo() {
        return mGameInfo;
    }

    public static void setmGameInfo(String mGameInfo) {
        ModoUtil.mGameInfo = mGameInfo;
    }

    public static String getAppConfig() {
        return appConfig;
    }

    public static void setAppConfig(String appConfig) {
        ModoUtil.appConfig = appConfig;
    }

    /**
     * Reads the "device_token" key from the private "config" preferences; it returns "" when
     * nothing has been stored.
     */
    public static String getDevice_token(Context context) {
        return context
                .getSharedPreferences("config", Context.MODE_PRIVATE)
                .getString("device_token", "");
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so an
     * immediate getDevice_token already sees the new value.
     */
    public static void setDevice_token(Context context, String device_token) {
        SharedPreferences mSpf = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = mSpf.edit();
        edit.putString("device_token", device_token);
        edit.apply();
    }

    /**
     * 初始化
     *
     * @param context Context
     * @param appid   appid
     * @param area    area
     */
    public static void init(Context context, String appid, Integer area, ModoInitCallback callback) {
        LogUtil.i(TAG, "版本号：v2.6.1");
        mContext = context;
        mAppid = appid;
        mArea = area;
        // On success the config is applied before callback.success runs, so the getters already
        // return the new values inside that callback.
        mModoInitPresenter = new ModoInitPresenter(context, new ModoInitPresenter.ModoConfigCallback() {
            @Override
            public void success(ModoConfigBean bean) {
                initGameConfig(bean);
                if (callback != null) {
                    callback.success("modo SDK init success");
                }
            }

            @Override
            public void failed(String msg) {
                // Clearing the flag makes the next init call send the config request again.
                isInitSuccess = false;
                if (callback != null) {
                    callback.failed("modo SDK init failed:" + msg);
                }
            }
        });

        if (!isInitSuccess) {
            mModoInitPresenter.queryConfi(appid);
        }

    }

    /**
     * Marks init as done and enables the store jump even when bean is null, in which case every
     * other field keeps its previous value. The four show and need flags are true only for the
     * exact string "1", so "true", "0" or null all give false.
     */
    public static void initGameConfig(ModoConfigBean bean) {
        isInitSuccess = true;
        isJumpToGoogleStore = true;
        if (bean != null) {
            mIsShowApp = "1".equals(bean.getIsShowApp());
            mIsShowCustomer = "1".equals(bean.getIsShowCustomer());
            mIsNeedNameAuth = "1".equals(bean.getIsNeedNameAuth());
            mIsShowUser = "1".equals(bean.getIsShowUser());
            loginType = bean.getLoginType();
            apkUrl = bean.getApkUrl();
            versionInfo = bean.getVersionInfo();
            versionNum = bean.getVersionNum();
            // True when the config language is non-empty and not "cn": "en" gives true, while
            // "cn", "" or null give false.
            isForceUpdate = !TextUtils.isEmpty(bean.getLanguage()) && !"cn".equals(bean.getLanguage());
            // The same rule applied to the region: "us" gives true, while "cn", "" or null give
            // false.
            isWeakUpdate = !(TextUtils.isEmpty(bean.getRegion()) || "cn".equals(bean.getRegion()));
            googleVersion = bean.getLatestVersion();
            isAntiAddiction = "1".equals(bean.getIsAntiAddiction());
            antiList = bean.getAntiList();
            privacyPolicyUrl = bean.getPrivacyPolicyUrl();
            userAgreementUrl = bean.getUserAgreementUrl();
        }
    }

    /**
     * Stores one JSON record of the current time, lastVersion and the config's versionInfo under
     * FORCE_UPDATE_INFO, overwriting any earlier record; trackForceUpdate reads it back later.
     */
    public static void recordForceUpdate(Context context, String lastVersion) {
        ForceUpdateBean record = new ForceUpdateBean(
                TrackUtil.currentTimeMillis(),
                lastVersion,
                versionInfo
        );
        SPUtil.getInstance(context).putString(FORCE_UPDATE_INFO, new Gson().toJson(record));
    }

    /**
     * Sends the stored record unchanged as a "force_update" event, but only when its
     * sdk_version_after equals sdkVersion. The record is not removed afterwards, so each later
     * call with the same version sends it again. sdkVersion must not be null, and mContext and
     * mAppid come from init.
     */
    public static void trackForceUpdate(Context context, String sdkVersion) {
        String jsonData = SPUtil.getInstance(context).getString(FORCE_UPDATE_INFO);
        if (!TextUtils.isEmpty(jsonData)) {
            ForceUpdateBean record = new Gson().fromJson(jsonData, ForceUpdateBean.class);
            if (sdkVersion.equals(record.sdk_version_after)) {
                ModoLoginHttp.getInstance().track(mContext, "force_update", jsonData, mAppid, new Callback<ModoBaseJson>() {
                    @Override
                    public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                    }

                    @Override
                    public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                        if (t != null) {
                            t.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * @param eventName event name
     */
    public static void track(String eventName) {
        JsonObject data = new JsonObject();
        data.addProperty("event_time", TrackUtil.currentTimeMillis());
        track(eventName, data.toString(), "", null);
    }

    /**
     * @param eventName event name
     * @param data      Event data, it's json string.
     */
    public static void track(String eventName, String data) {
        track(eventName, data, "");
    }

    /**
     * @param eventName event name
     * @param data      Event data, it's json string.
     * @param token     login token; empty means the stored one
     */
    public static void track(String eventName, String data, String token) {
        track(eventName, data, token, null);
    }

    /**
     * @param eventName     event name
     * @param data          Event data, it's json string.
     * @param callback track callback
     */
    public static void track(String eventName, String data, TrackCallback callback) {
        track(eventName, data, "", callback);
    }

    /**
     * @param eventName     event name
     * @param data          Event data, it's json string.
     * @param token         login token; empty means the stored one
     * @param callback      track callback
     */
    public static void track(String eventName, String data, String token, TrackCallback callback) {
        // An empty token is the default in every overload that does not take one. mAppid from init
        // is always sent as well.
        ModoLoginHttp.getInstance().track(mContext, eventName, data, token, mAppid, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                // callback.success runs only for a 2xx reply whose body reports isSuccess.
                // Otherwise failed gets the body's code, or the HTTP code when there is no body or
                // the status is not 2xx.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            if (callback != null) {
                                callback.success();
                            }
                        } else {
                            trackFailure(String.valueOf(response.body().getCode()));
                        }
                    } else {
                        trackFailure(String.valueOf(response.code()));
                    }
                } else {
                    trackFailure(String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                // A null throwable produces neither a callback nor a log line.
                if (t != null) {
                    trackFailure(t.getMessage());
                }
            }

            // Logs every failure to the console, whether or not a callback was given.
            private void trackFailure(String msg) {
                if (callback != null) {
                    callback.failed(msg);
                }
                ConsoleLogUtil.logI("Track Error:" + msg);
            }
        });
    }

    /**
     * @param data          Push data, it's json string.
     */
    public static void push(String data) {
        // Fire-and-forget: the reply is ignored, and a failure is only printed.
        ModoLoginHttp.getInstance().push(mContext, data, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }

    public static void googlePayBillSuccess(PurchaseBean obj, GooglePayBillCallback googlePayBillCallback) {
        ModoLoginHttp.getInstance().googlePayRN(mContext, obj.getAccountIdentifiers().getObfuscatedAccountId(), obj.getSignature(), obj.getOriginalJson(), new Callback<GooglePayModel>() {

            @Override
            public void onResponse(Call<GooglePayModel> call, Response<GooglePayModel> response) {
                // Only status 0 counts as success. A response with no body fails with the HTTP
                // message.
                if (response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        googlePayBillCallback.success(obj);
                    } else {
                        googlePayBillCallback.failed(String.valueOf(response.body().getMsg()));
                    }
                } else {
                    googlePayBillCallback.failed(response.message());
                }
            }

            @Override
            public void onFailure(Call<GooglePayModel> call, Throwable t) {
                if (t != null) {
                    googlePayBillCallback.failed(t.getMessage());
                }
            }
        });
    }

    public static void addRole(String roleId, String roleTime) {
        // Sends the current appid, clid and token. The token is null if no login has set it yet.
        mModoInitPresenter.addRole(getAppid(), roleId, roleTime, getClid(), getToken());
    }

    public static void postDeviceActive(String deviceInfo) {
        // Requires init to have created the presenter, like addRole.
        mModoInitPresenter.deviceActive(getAppid(), getClid(), deviceInfo);
    }

    /**
     * Returns the cached user only when the stored text is non-empty and the "isSwitchAccount"
     * flag is not "1"; otherwise it returns null. The text is parsed before that check.
     */
    public static ModoUserinfo loginUser(Context context) {
        String mDataSerialize = SPUtil.getInstance(context).getString(LOCAL_USER);
        String isSwitchAccount = SPUtil.getInstance(context).getString("isSwitchAccount");
        ModoUserinfo user = JSON.parseObject(mDataSerialize, ModoUserinfo.class);
        if (!TextUtils.isEmpty(mDataSerialize) && !isSwitchAccount.equals("1")) {
            return user;
        } else {
            return null;
        }
    }

    public static void errorToastRN(Activity context, String msg) {
        ModoReactErrorToastActivity.open(context, msg);
    }

    /**
     * Reads the same cached-user keys as login, then opens the React login screen with dataDTO and
     * the callback.
     */
    public static void loginRN(Context context, boolean isCustomerUI, InitQueryAppBean.DataDTO dataDTO, ModoMainActivity.ModoLoginCallback modoLoginCallback) {
        String mDataSerialize = SPUtil.getInstance(context).getString(LOCAL_USER);
        String isSwitchAccount = SPUtil.getInstance(context).getString("isSwitchAccount");
        ModoUserinfo user = JSON.parseObject(mDataSerialize, ModoUserinfo.class);
        if (!TextUtils.isEmpty(mDataSerialize) && !"null".equals(mDataSerialize) && !isSwitchAccount.equals("1")) {
            ModoReactLoginActivity.open(context, dataDTO, modoLoginCallback);
        } else {
            ModoReactLoginActivity.open(context, dataDTO, modoLoginCallback);
        }
    }

    /**
     * login
     *
     * @param callback callback
     */
    public static void login(Context context, boolean isCustomerUI, ModoMainActivity.ModoLoginCallback callback) {
        String mDataSerialize = SPUtil.getInstance(context).getString(LOCAL_USER);
        String isSwitchAccount = SPUtil.getInstance(context).getString("isSwitchAccount");
        ModoUserinfo user = JSON.parseObject(mDataSerialize, ModoUserinfo.class);
        if (!TextUtils.isEmpty(mDataSerialize) && !isSwitchAccount.equals("1")) {
            // The cached token is checked with the server before it is trusted. Only status 0
            // accepts it. Status 10 falls back to the full login screen. Any other answer, and a
            // network failure, call fail.
            ModoLoginHttp.getInstance().tokenCheck(mContext, user.getToken(), new Callback<TokenCheckModel>() {
                @Override
                public void onResponse(Call<TokenCheckModel> call, Response<TokenCheckModel> response) {
                    if (response.body() != null) {
                        TokenCheckModel tokenCheckModel = response.body();
                        int status = tokenCheckModel.getStatus();
                        if (status == 0) {
                            if (callback != null) {
                                // The cached token becomes the active token before the user is
                                // handed to the caller, so getToken returns it inside
                                // callback.success.
                                setToken(user.getToken());
                                callback.success(user);
                            }
                        } else if (status == 10) {
                            ToastUtil.showMsg(context, tokenCheckModel.getMsg());
                            // The server's message is shown first, then the full login flow takes
                            // over with the same callback, so the caller still gets that flow's
                            // outcome.
                            ModoMainActivity.login(context, isCustomerUI, context.getResources().getString(R.string.modo_no_login), callback);
                        } else if (callback != null) {
                            callback.fail();
                        }
                    } else if (callback != null) {
                        callback.fail();
                    }
                }

                @Override
                public void onFailure(Call<TokenCheckModel> call, Throwable t) {
                    if (callback != null) {
                        callback.fail();
                    }
                }
            });

        } else {
            // Resetting the flag to "0" lets the next login call use a cached user again, once one
            // is stored.
            SPUtil.getInstance(context).putString("isSwitchAccount", "0");
            ModoMainActivity.login(context, isCustomerUI, context.getResources().getString(R.string.modo_no_login), callback);
        }

    }

    /**
     * get appid
     *
     * @return appid
     */
    public static String getAppid() {
        return mAppid;
    }

    /**
     * show customer
     */
    public static void showConversation(Context context, String data) {
        // data is appended exactly as given, with no encoding here, so callers pass it already
        // encoded; nothing opens when the URL is empty.
        if (!TextUtils.isEmpty(customerUrl)) {
            ModoConversationWebviewActivity.open(context, customerUrl + "?data=" + data);
        }
    }

    public static void showConversationV2(Activity context, String data) {
        // Same URL rule as showConversation, opened through openV2 with an Activity.
        if (!TextUtils.isEmpty(customerUrl)) {
            ModoConversationWebviewActivity.openV2(context, customerUrl + "?data=" + data);
        }
    }

    public static void authen(Context context, ModoUserinfo user, String authUrl, ModoAuthActivity.ModoAuthCallback callback) {
        // The auth screen opens only when the user has not passed name authentication (0) and the
        // config requires it; otherwise no check is needed and the user counts as certified.
        // user must not be null.
        if (user.getIsNameAuth() == 0 && getIsNeedNameAuth()) {
            ModoAuthActivity.open(context, authUrl, callback);
        } else {
            callback.authSuc();
        }
    }

    public static void rateNow(Context context, EvaluateBean evaluateBean, String packageName) {
        ScoreActivity.open(context, evaluateBean, packageName);
    }

    public static boolean isShowCustomer() {
        return mIsShowCustomer;
    }

    public static void googleOrderInit(String productId, String orderId, String price) {
        // Fire-and-forget: both Retrofit callbacks are empty, so the caller learns nothing about
        // the result or a failure.
        ModoLoginHttp.getInstance().googleOrderInitRN(mContext, productId, orderId, price, new Callback<GoogleOrderModel>() {
            @Override
            public void onResponse(Call<GoogleOrderModel> call, Response<GoogleOrderModel> response) {
            }

            @Override
            public void onFailure(Call<GoogleOrderModel> call, Throwable t) {
            }
        });
    }

    /**
     * productId is not sent with the order request; on success it is handed back along with the
     * server's order id and the caller's timestamp. orderInitCallback is called without a null
     * check.
     */
    public static void pay(Activity activity, Context context, String productId, String roleId, String roleName, String serverId, String serverName, String amount, String timestamp, String sign, String currency, String extra, String goodsName, String goodsDesc, int goodsCount, String roleLevel, Long price, String vipLevel, String partyName, String gameOrderId, String notifyUrl, String payType, String channel, OrderInitCallback orderInitCallback) {
        ModoLoginHttp.getInstance().orderInitRN(mContext, roleId, roleName, serverId, serverName, amount, timestamp, sign, currency, extra, goodsName, goodsDesc, goodsCount, roleLevel, price, vipLevel, partyName, gameOrderId, notifyUrl, payType, channel, new Callback<OrderInitModel>() {
            @Override
            public void onResponse(Call<OrderInitModel> call, Response<OrderInitModel> response) {
                if (response.body() != null) {
                    OrderInitModel orderInitModel = response.body();
                    // Status 0 with data leads to success. Status 0 with null data fails with the
                    // order_empty text. Any other status fails with the server's msg. The order id
                    // is written to "orderUuid" in SPUtil before the null check.
                    if (orderInitModel.getStatus() == 0) {
                        String orderUuid = orderInitModel.getData();
                        SPUtil.getInstance(context).putString("orderUuid", orderUuid);
                        if (orderUuid != null) {
                            orderInitCallback.success(productId, orderUuid, timestamp);
                        } else {
                            orderInitCallback.failed(context.getResources().getString(R.string.order_empty));
                        }
                    } else {
                        orderInitCallback.failed(orderInitModel.getMsg());
                    }
                } else {
                    orderInitCallback.failed(response.message());
                }
            }

            @Override
            public void onFailure(Call<OrderInitModel> call, Throwable t) {
                // A network failure, like a missing body, fails the order.
                if (t != null) {
                    t.printStackTrace();
                    orderInitCallback.failed(t.getMessage());
                }
            }
        });
    }

    /**
     * Reports true only when the body's isSuccess holds and false on a network failure. A reply
     * with no body calls nothing at all.
     */
    public static void queryBind(Context context, QueryBindCallback queryBindCallback) {
        ModoLoginHttp.getInstance().queryFbBind(context, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        if (queryBindCallback != null) {
                            queryBindCallback.isBind(true);
                        }
                    } else {
                        if (queryBindCallback != null) {
                            queryBindCallback.isBind(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                if (queryBindCallback != null) {
                    queryBindCallback.isBind(false);
                }
            }
        });
    }

    public static void queryBindRN(Context context, QueryBindCallback queryBindCallback) {
        ModoLoginHttp.getInstance().queryFbBindRN(context, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                if (response.body() != null) {
                    ModoBaseJson baseJson = response.body();
                    // Bound means data is non-null and its text is non-empty: data "" gives false,
                    // while any non-empty object gives true. A reply with no body calls nothing.
                    if (baseJson.getData() != null && !TextUtils.isEmpty(baseJson.getData().toString())) {
                        if (queryBindCallback != null) {
                            queryBindCallback.isBind(true);
                        }
                    } else {
                        if (queryBindCallback != null) {
                            queryBindCallback.isBind(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                if (queryBindCallback != null) {
                    queryBindCallback.isBind(false);
                }
            }
        });
    }

    public static void getAccount(Context context, GetAccountCallback getAccountCallback) {
        ModoLoginHttp.getInstance().getAccount(context, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                if (response.body() != null) {
                    try {
                        ModoBaseJson baseJson = response.body();
                        if (baseJson.isSuccess()) {
                            // Gson turns JSON objects into LinkedTreeMap, and this code expects
                            // "thirdBind" and "loginType" to be objects. A missing key or a
                            // different type throws. The exception is caught below, and the
                            // callback then gets -1 with an empty name.
                            LinkedTreeMap data = (LinkedTreeMap) baseJson.getData();
                            int thirdBindSize = ((LinkedTreeMap) data.get("thirdBind")).size();
                            int loginTypeSize = ((LinkedTreeMap) data.get("loginType")).size();
                            String loginTypes = data.get("loginType").toString();
                            String nickname = data.get("nickname").toString();
                            if (getAccountCallback != null) {
                                // The checks run in order. thirdBind {} with loginType {DEVICE=x}
                                // gives 0 with the nickname. A non-empty thirdBind whose loginType
                                // lacks ACCOUNT gives 1. Any ACCOUNT entry gives 2 with its value
                                // in place of the nickname. The contains tests match key text in
                                // the map's toString form. Only an empty thirdBind whose loginType
                                // has neither ACCOUNT nor DEVICE reaches -1.
                                if (thirdBindSize == 0 && loginTypeSize == 0) {
                                    getAccountCallback.isQuickLogin(0, nickname);
                                } else if (thirdBindSize == 0 && !loginTypes.contains("ACCOUNT") && loginTypes.contains("DEVICE")) {
                                    getAccountCallback.isQuickLogin(0, nickname);
                                } else if (thirdBindSize > 0 && loginTypeSize == 0) {
                                    getAccountCallback.isQuickLogin(1, nickname);
                                } else if (thirdBindSize > 0 && !loginTypes.contains("ACCOUNT")) {
                                    getAccountCallback.isQuickLogin(1, nickname);
                                } else if (thirdBindSize > 0 && loginTypes.contains("ACCOUNT")) {
                                    String account = ((LinkedTreeMap) data.get("loginType")).get("ACCOUNT").toString();
                                    getAccountCallback.isQuickLogin(2, account);
                                } else if (thirdBindSize == 0 && loginTypes.contains("ACCOUNT")) {
                                    String account = ((LinkedTreeMap) data.get("loginType")).get("ACCOUNT").toString();
                                    getAccountCallback.isQuickLogin(2, account);
                                } else {
                                    getAccountCallback.isQuickLogin(-1, nickname);
                                }
                            }
                        } else {
                            if (getAccountCallback != null) {
                                getAccountCallback.isQuickLogin(-1, "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getAccountCallback != null) {
                            getAccountCallback.isQuickLogin(-1, "");
                        }
                    }
                }
            }

            // A network failure, like a reply with no body, leaves getAccountCallback uncalled.
            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
            }
        });
    }

    public static void showWindow(Context context, OpenCenterCallback callback) {
        // The URL uses getBaseUrl, so the debug flag switches its host. A null appid, token or
        // area is written as the text "null" by string concatenation.
        ModoUserCenterWebviewActivity.open(context,
                getBaseUrl() + "usercenter/to/page?appid=" + getAppid() + "&token=" + getToken()
                        + "&platform=Android&clid=" + getClid() + "&version=v2.6.1&area=" + getmArea() + getmGameInfo(),
                callback);
    }

    public static boolean ismIsShowUser() {
        return mIsShowUser;
    }

    public static boolean getIsShowApp() {
        return mIsShowApp;
    }

    public static boolean getIsNeedNameAuth() {
        return mIsNeedNameAuth;
    }

    public static boolean isIsInitSuccess() {
        return isInitSuccess;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        ModoUtil.token = token;
    }

    public static int getClid() {
        return clid;
    }

    public static void setClid(int mClid) {
        clid = mClid;
    }

    public static Integer getmArea() {
        return mArea;
    }

    /**
     * Prefers the stored id, then CommonUtil's device id, then a fresh UUID. The result is stored
     * on each call, so later calls return the same value even when the UUID fallback was used.
     */
    public static String getDeviceId(Context context) {

        String deviceID = SPUtil.getInstance(context).getString("deviceId");
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = CommonUtil.getDeviceId(context);
            if (TextUtils.isEmpty(deviceID)) {
                deviceID = CommonUtil.getMyUUID();
            }
        }
        SPUtil.getInstance(context).putString("deviceId", deviceID);
        return deviceID;

    }

    /**
     * Parses the config text as a JSON array, so "[1,3]" becomes {1, 3}. It returns null before a
     * config arrives or when the config has no login type. Gson throws JsonSyntaxException on text
     * that is not an int array.
     */
    public static int[] getLoginType() {
        String loginStr = loginType;
        if (TextUtils.isEmpty(loginStr)) {
            return null;
        }
        int[] integers = new Gson().fromJson(loginStr, int[].class);
        LogUtil.i("TAG", "sd");
        return integers;
    }

    public static void setIsDebug(boolean isDebug) {
        ModoUtil.isDebug = isDebug;
    }

    public static void setSwitchCallback(ModoMainActivity.ModoLoginCallback callback) {
        modoLoginCallback = callback;
    }

    public static ModoMainActivity.ModoLoginCallback getSwithCallback() {
        return modoLoginCallback;
    }

    /**
     * The debug host applies only after setIsDebug(true); otherwise the fixed base URL from
     * ModoContents is returned.
     */
    public static String getBaseUrl() {
        if (isDebug) {
            return "https://debug-tunnel.example/";
        } else {
            return ModoContents.BASE_URL;
        }
    }

    /**
     * Does nothing unless the config turned anti-addiction on; count is passed on to the screen
     * unchanged.
     */
    public static void showAntiAddiction(Context context, int count) {
        if (isAntiAddiction) {
            ModoAntiAddictionActivity.open(context, count);
        }
    }

    public static List<AntiAddictionBean> getAntiList() {
        return antiList;
    }

    public static Integer getSdkclId() {
        return sdkclId;
    }

    public static void setSdkclId(Integer sdkclId) {
        ModoUtil.sdkclId = sdkclId;
    }

    public static Integer getGameId() {
        return gameId;
    }

    public static void setGameId(Integer gameId) {
        ModoUtil.gameId = gameId;
    }

    public static String getQueryAppBean() {
        return queryAppBean;
    }

    public static void setQueryAppBean(String queryAppBean) {
        ModoUtil.queryAppBean = queryAppBean;
    }

    public static void addRoleLogin(Context context, String deviceId, String userId, String roleName, String unionId, String roleServer, String loginType, String packageName) {
        // The whole report is skipped when loginType is null. The other arguments are passed on
        // unchecked.
        if (loginType != null) {
            ModoLoginHttp.getInstance().addRoleLogin(context, deviceId, userId, roleName, unionId, roleServer, loginType, packageName, new Callback<ModoBaseJson>() {
                @Override
                public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                }

                @Override
                public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                    if (t != null) {
                        t.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * A plain pass-through: the caller's Retrofit callback receives the raw TokenCheckModel reply,
     * and no token is stored here.
     */
    public static void loginByAppId(Context context, String appId, String platform, long clid, String version, String deviceId, String token, Callback<TokenCheckModel> callback) {
        ModoLoginHttp.getInstance().loginByAppId(context, appId, platform, clid, version, deviceId, token, callback);
    }

    /**
     * Builds the value lazily on the first call and then returns the cached string for the rest of
     * the process.
     */
    public static String getSession0() {
        if (mSession0 != null) {
            return mSession0;
        } else {
            //A-Z,0-9
            char[] session = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
                    'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
                    'U', 'V', 'W', 'X', 'Y', 'Z'};

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 32; i++) {
                // Math.random() is in [0, 1), so the product is in [0, 36) and the cast gives an
                // index from 0 to 35; for example 0.999 × 36 = 35.96 gives 35, which is 'Z'.
                builder.append(session[(int) (Math.random() * 36)]);
            }
            mSession0 = builder.toString();
            return mSession0;
        }
    }

    /**
     * Same 32-character alphabet as getSession0, but a new string is built on every call and
     * nothing is cached.
     */
    public static String getSessionRandom() {
        //A-Z,0-9
        char[] session = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
                'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
                'U', 'V', 'W', 'X', 'Y', 'Z'};

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            builder.append(session[(int) (Math.random() * 36)]);
        }
        return builder.toString();
    }

    /**
     * The JVM property takes priority over both fixed hosts. With the standby toggle on,
     * "standby/" is appended to the property value.
     */
    public static String getBasePackUrl() {
        if (System.getProperty("modo.server.url") != null) {
            return System.getProperty("modo.server.url") + (useStandbyBaseUrl ? "standby/" : "");
        }
        if (useStandbyBaseUrl) {
            return "https://api-standby.example/";
        }
        return "https://api-main.example/";
    }

    public static void uploadGooglePayOrder(String productId, String orderId, String signature, String originalJson, ArrayList<OrderBean> list) {
        // The outcome is only logged: a reply with no body is ignored, and no caller is told about
        // success or failure.
        ModoLoginHttp.getInstance().uploadPayOrder(mContext, productId, orderId, signature, originalJson, list, new Callback<UploadPayOrderModel>() {
            @Override
            public void onResponse(Call<UploadPayOrderModel> call, Response<UploadPayOrderModel> response) {
                UploadPayOrderModel payOrderModel = response.body();
                if (payOrderModel == null) {
                    return;
                }
                if (payOrderModel.getStatus() == 0) {
                    Log.i(TAG, "上传支付凭证成功");
                } else {
                    Log.i(TAG, "上传支付凭证失败：" + payOrderModel.getMsg());
                }
            }

            @Override
            public void onFailure(Call<UploadPayOrderModel> call, Throwable t) {
                Log.i(TAG, "上传支付凭证请求失败" + t.toString());
            }
        });
    }

    //拿google电子参数
    public static String getGoogleClientId() {
        return "";
    }

    /**
     * init calls success after the config has been applied, and calls failed with the presenter's
     * message prefixed by "modo SDK init failed:".
     */
    public interface ModoInitCallback {
        void success(String msg);

        void failed(String msg);
    }

    /**
     * failed receives a server code, an HTTP code or an exception message, depending on where the
     * track request stopped.
     */
    public interface TrackCallback {
        void success();

        void failed(String msg);
    }

    /**
     * googlePayBillSuccess passes the same PurchaseBean back on success, so the caller can finish
     * that purchase.
     */
    public interface GooglePayBillCallback {
        void success(PurchaseBean obj);

        void failed(String msg);
    }

    public interface GooglePayCallback {

        void success(String productId, double price);

        void failed(String msg);
    }

    /**
     * success receives the caller's productId, the server's order id and the caller's timestamp,
     * in that order.
     */
    public interface OrderInitCallback {
        void success(String productId, String orderId, String time);

        void failed(String msg);
    }
}
