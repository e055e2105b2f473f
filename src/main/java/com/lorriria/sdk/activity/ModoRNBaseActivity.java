/*
 * Base screen for the SDK's React Native pages: it builds the Bundle of startup values for the JS
 * app, runs Facebook, Google, LINE, Twitter and WeChat logins, and reports each outcome to JS
 * through NativeToRNModule.sendMsg as a map with "event", "status" and, on success, "data".
 * Messages from JS arrive as EventBus Message objects in onEvenMainThread, which runs the shared
 * report handler before the subclass's abstract handler. mEvent holds the event name of the login
 * in progress and is echoed in every login reply, so a newer login request overwrites the name a
 * pending one will answer with. Activity results are routed by request code in onActivityResult.
 * The class also pins the font scale to 1, keeps the navigation bar hidden and applies the cached
 * language on creation.
 */
package com.lorriria.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.lorriria.driverlibrary.bean.PushRedDotBean;
import com.lorriria.driverlibrary.preload.PreloadUtil;
import com.lorriria.driverlibrary.util.CommonUtil;
import com.lorriria.driverlibrary.util.DeviceUtil;
import com.lorriria.driverlibrary.util.FirstStartUtil;
import com.lorriria.sdk.R;
import com.lorriria.sdk.RequestReport.RequestReportMgr;
import com.lorriria.sdk.bean.ConversationBean;
import com.lorriria.sdk.bean.ExtraBean;
import com.lorriria.sdk.bean.GameUserBean;
import com.lorriria.sdk.bean.GameUserRoleBean;
import com.lorriria.sdk.bean.ModoUserinfo;
import com.lorriria.sdk.bean.OfficialUrlBean;
import com.lorriria.sdk.bean.RNBean;
import com.lorriria.sdk.bean.RNReportBean;
import com.lorriria.sdk.bean.RNSaveBean;
import com.lorriria.sdk.contents.ModoContents;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.google.GoogleLoginManager;
import com.lorriria.sdk.googlePay.OnLoginSuccessListener;
import com.lorriria.sdk.http.ModoLoginHttp;
import com.lorriria.sdk.line.LineManager;
import com.lorriria.sdk.line.OnLineLoginSuccess;
import com.lorriria.sdk.push.FCMNoticeUtil;
import com.lorriria.sdk.rn.NativeToRNModule;
import com.lorriria.sdk.util.PhoneUtils;
import com.lorriria.sdk.util.SPUtil;
import com.lorriria.sdk.util.SimulatorUtil;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.partials.ReactNativeNetworkBridge;
import com.safedk.android.utils.Logger;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;
import com.melleno.ysl.global.wxapi.WXEntryActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses implement onEvenMainThread(int, Object) to act on JS messages and call the protected
 * login and permission helpers. EventBus registration lives in onCreate and onDestroy, so a
 * subclass overriding them must still call super.
 */
public abstract class ModoRNBaseActivity extends ReactActivity {
    /**
     * Fetched in onCreate after super.onCreate. Every reply to JS goes through its current React
     * context.
     */
    protected ReactInstanceManager mReactInstanceManager;
    /**
     * Shared Gson for push data and the official URL payload. showCustomerService and
     * onCommonEvent build their own Gson instances instead.
     */
    protected Gson mGson = new Gson();
    protected Activity mActivity;
    /**
     * Replaced on every fbLogin through initFBLogin. onActivityResult hands Facebook's login
     * result code to it.
     */
    private CallbackManager mCallbackManager;
    /**
     * Built on the first twitterLogin and kept, so its callback is registered once. While non-null
     * it is the catch-all receiver at the end of onActivityResult.
     */
    private TwitterLoginButton mTwitterLogin;
    /**
     * Built lazily by lineLogin before the install check, so once lineLogin has run, the LINE
     * branch of onActivityResult has a manager to call.
     */
    private LineManager mLineManager;

    /**
     * SPUtil key whose stored value is passed to JS as "reportUuid" in getLanchBundle.
     */
    private final static String sUuid = "UUID";
    /**
     * Event name of the most recent login request, set by fbLogin, lineLogin, twitterLogin,
     * wechatLogin and googleLogin. Callbacks read it when they fire, not when the login started.
     */
    private String mEvent;
    /**
     * These constants are the "event" strings exchanged with JS. Within this class only
     * TO_PUSH_AUTH, REQUEST_PUSH_AUTH, PICK_NATIVE_IMAGE and CALL_NATVIE_REPORT_PARAM are used
     * directly. Several further down share a string (for example TO_PUSH_AUTH and
     * PUSH_AUTH_OPEN_NOTIFY_PERMISSION), so two of them cannot both be case labels in one switch.
     */
    public static final String POLICY_AGREE = "agreementAgree";//接受隐私协议
    public static final String POLICY_REJECT = "agreementReject";//拒绝隐私协议
    public static final String POLICY_DOWNLOAD = "agreementDownload";//查看用户协议
    public static final String POLICY_CLOSE = "agreementClose";//cancel用户协议
    public static final String PROTOCOL_AGREE = "protocolAgree";//确定后续按钮
    public static final String PROTOCOL_REJECT = "protocolReject";//确认拒绝协议(此时app直接退出)
    public static final String CACHE_PROTOCOL_CONTIUNE = "protocolContiune";//确认拒绝协议（此时跳转下一流程）
    public static final String CACHE_PROTOCOL_CLOSE = "protocolClose";//（弹框上的x关闭）点击弹框关闭
    //初始化失败弹框
    public static final String INIT_FAIL = "initError";
    public static final String ERROR_REPAIT = "repair";//error弹框上的repair按钮

    public static final String ERROR_TOAST_CLOSE = "errorToastClose";
    //Facebook 登录 前端 发送过来的 event
    public static final String FB_LOGIN = "fbLogin";
    //Google 登录 前端 发送过来的 event
    public static final String GOOGLE_LOGIN = "googleLogin";
    //modo 登录 前端 发送过来的 event
    public static final String MODO_LOGIN = "modoLogin";
    //WeChat 登录 前端 发送过来的 event
    public static final String WECHAT_LOGIN = "wechatLogin";
    //Line 登录 前端 发送过来的 event
    public static final String LINE_LOGIN = "lineLogin";
    //Twitter 登录 前端 发送过来的 event
    public static final String TWITTER_LOGIN = "twitterLogin";
    //设备 登录 前端 发送过来的 event
    public static final String DEVICE_LOGIN = "deviceLogin";
    //Userinfo 前端 验证userinfo 发送过来的 event
    public static final String VERIFY_TOKEN_SUCCESS = "verifyTokenSuccess";
    //C端请求Facebook的用户信息（可用于绑定信息）
    public static final String REQUEST_FB_DATA = "requestFbData";
    //C端请求Google的用户信息（可用于绑定信息）
    public static final String REQUEST_GOOGLE_DATA = "requestGoogleData";
    //C端请求WeChat的用户信息（可用于绑定信息）
    public static final String REQUEST_WECHAT_DATA = "requestWechatData";
    //C端请求Line的用户信息（可用于绑定信息）
    public static final String REQUEST_LINE_DATA = "requestLineData";
    //C端请求Twitter的用户信息（可用于绑定信息）
    public static final String REQUEST_TWITTER_DATA = "requestTwitterData";
    //C端请求GooglePay的订单信息（用于拉起pay并适配前端的responseData格式）
    public static final String REQUEST_ORDER_DATA = "failOrder";
    //补单 C端请求消耗Android端的订单并通知S端pay结果
    public static final String CONSUME_ORDER_DATA = "orderRedelivery";
    //C端开启公告 android端打开h5公告界面
    public static final String OPEN_NOTICE = "openNotice";
    //clearCache SDK删除predown的缓存文件(语言，视频)
    public static final String CLEAR_CACHE_DATA = "clearCache";
    //RN通知native拉起图片选择
    public static final String PICK_NATIVE_IMAGE = "pickNativeImage";
    //普通更新点击关闭
    public static final String UPDATE_CLOSE = "updateClose";
    //不再提示更新
    public static final String NO_MORE_UPDATE = "noMoreUpdate";
    //弹窗强更点击前往
    public static final String STRONG_UP_GO = "strongUpGo";
    //C端调用native记录埋点
    public static final String CALL_NATVIE_REPORT_PARAM = "callNativeReportParams";
    //请求强更更新弹窗
    public static final String UPDATE_TASK_DATA = "updateTaskData";
    //推送红点数据
    public static final String MODO_PUSH_RED_DOT = "modoPushRedDot";
    //通用弹窗关闭按钮
    public static final String POPUP_CLOSE = "popupClose";
    //官方域名回调
    public static final String SUCCESS_OFFICIAL_URL = "successofficialUrl";
    //弹窗刷新
    public static final String POPUP_RELOAD = "reload";
    //error弹框上的重新加载按钮
    public static final String RELOAD = "reload";
    //跳转回到通知授权
    public static final String TO_PUSH_AUTH = "toPushAuth";
    //跳转到设置
    public static final String TO_SETTING = "toSetting";
    //设置页面点击go to setting
    public static final String PUSH_AUTH_OPEN_NOTIFY_PERMISSION = "toPushAuth";
    //设置页面点击关闭
    public static final String PUSH_AUTH_CLOSE = "noticeToastClose";
    //通知弹窗关闭
    public static final String OPEN_NOTICE_CLOSE = "noticeToastClose";
    //查询是否开启通知权限
    public static final String REQUEST_PUSH_AUTH = "requestPushAuth";
    //个人中心关闭
    public static final String PERSON_CENTER_CLOSE = "personalCenterClose";
    //退出/详情/信息修改页面关闭并退出登录
    public static final String LOGOUT = "logout";
    //详情/信息修改页面跳转评价(特殊)
    public static final String PERSON_RATE = "evaluationGo";
    //评价页面关闭
    public static final String PERSON_EVALUATION_CLOSE = "evaluationClose";
    //modo账号绑定渠道
    public static final String REQUEST_FB_BIND = "fbBind";
    /**
     * Same pattern as the other bind events: the string JS sends when a signed-in account links a
     * Google login.
     */
    public static final String REQUEST_GOOGLE_BIND = "googleBind";
    //modo账号绑定渠道
    public static final String REQUEST_WECHAT_BIND = "wechatBind";
    public static final String REQUEST_TWITTER_BIND = "twitterBind";
    public static final String REQUEST_LINE_BIND = "lineBind";
    //跳转SDK内部客服
    public static final String SHOW_CUSTOMER_SERVICE = "showCustomerService";
    /**
     * Extra key that the static startActivity fills with the caller's package name.
     */
    private static final String APPLICATION_ID = "applicationId";
    /**
     * Request code passed to GoogleLoginManager.loginGoogle and matched in onActivityResult. It
     * must differ from 233, from LINE's code and from Facebook's login code, because earlier
     * branches there win.
     */
    private static int REQUEST_GOOGLE = 10000;
    /**
     * Page-tracking value captured in onCreate and written back in finish, so tracking returns to
     * the screen that opened this one.
     */
    private String mLastPage;
    /**
     * Matched in onActivityResult ahead of the Twitter fallback, so a result with code 30000
     * reaches only the super call.
     */
    private static int CROP_CODE = 30000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so methods of this class reached during ReactActivity
        // setup already have a non-null mActivity.
        mActivity = this;
        // Read before super.onCreate runs, capturing the page that was active when this screen was
        // created.
        mLastPage = ModoUtil.getTrackPage();
        super.onCreate(savedInstanceState);
        mReactInstanceManager = getReactInstanceManager();
        // Needed for onEvenMainThread(Message) to receive posts. It is paired with the unregister
        // in onDestroy, because EventBus refuses a second registration of the same object.
        EventBus.getDefault().register(this);
        // Runs after super.onCreate, so the language change is applied to the resources the
        // activity now uses.
        initLang();
    }

    @Override
    public String getMainComponentName() {
        return null;
    }

    /**
     * Maps the cached app language code to a Java Locale and writes it into the shared Resources
     * configuration. For example, "cht" gives zh_TW, "kor" gives Locale.KOREA, "idn" gives the
     * legacy Indonesian code "in", and "jp" gives "ja". Any unlisted code is used as a language
     * as-is, so "de" gives Locale("de"). An empty cache applies the device default instead.
     */
    private void initLang() {
        String lang = SPUtil.getInstance(mActivity).getString("LANGUAGE_CACHE");
        if (!TextUtils.isEmpty(lang)) {
            // Every branch below reassigns locale, so this first value only matters if the chain
            // is changed.
            Locale locale = new Locale(lang);
            if (lang.equals("cht")) {
                locale = new Locale("zh", "TW");
            } else if (TextUtils.equals(lang, "kor")) {
                locale = Locale.KOREA;
            } else if (TextUtils.equals(lang, "spa")) {
                locale = new Locale("es");
            } else if (TextUtils.equals(lang, "fra")) {
                locale = Locale.FRANCE;
            } else if (lang.equals("idn")) {
                locale = new Locale("in");
            } else if (TextUtils.equals(lang, "jp")) {
                locale = new Locale("ja");
            } else if (TextUtils.equals(lang, "vie")) {
                locale = new Locale("vi");
            } else {
                locale = new Locale(lang);
            }
            // mActivity.getResources() goes through the override in this class, which first resets
            // a non-1 font scale.
            Resources resources = mActivity.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            // Writes the older locale field and applies it with updateConfiguration, changing the
            // activity's existing Resources in place rather than creating a new context.
            configuration.locale = locale;
            resources.updateConfiguration(configuration, metrics);
        } else {
            Resources resources = mActivity.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = Locale.getDefault();
            resources.updateConfiguration(configuration, metrics);
        }
    }

    /**
     * Returns the saved user's token only when "isSwitchAccount" is exactly "0" and "local_user"
     * holds JSON. Any other value, including a missing one, yields "". Malformed JSON makes the
     * parse throw, and nothing here catches it.
     */
    private String getToken() {
        String isSwitchAccount = SPUtil.getInstance(mActivity).getString("isSwitchAccount");
        if ("0".equals(isSwitchAccount)) {
            String json = SPUtil.getInstance(mActivity).getString("local_user");
            if (!TextUtils.isEmpty(json)) {
                ModoUserinfo modoUserinfo = JSON.parseObject(json, ModoUserinfo.class);
                return modoUserinfo.getToken();
            }
        }
        return "";
    }

    /**
     * Uses the same "isSwitchAccount" == "0" gate as getToken, returning the raw saved red-dot
     * JSON or "".
     */
    private String getModoPushData() {
        String isSwitchAccount = SPUtil.getInstance(mActivity).getString("isSwitchAccount");
        if ("0".equals(isSwitchAccount)) {
            return SPUtil.getInstance(mActivity).getString("modoPushRedDot");
        }
        return "";
    }

    /**
     * Builds the startup values handed to the JS app. Optional values are added only when present,
     * so JS can treat a missing key as "not available". Every value is a String, int, boolean or
     * nested Bundle.
     */
    public Bundle getLanchBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", ModoMainActivity.getDeviceId(mActivity));//设备id
        bundle.putString("appId", ModoUtil.getAppid());//appId
        bundle.putInt("clId", ModoUtil.getClid());//渠道id
        //rn 版本 注意每次大版本发布都需要同步修改
        bundle.putString("packVersion", "v2.6.1");
        bundle.putString("platform", "Android");//平台android
        bundle.putInt("area", 2);//地区2-国际服
        // Both getters return a boxed number that putInt unboxes, and unboxing null throws, hence
        // the null checks.
        if (ModoUtil.getSdkclId() != null) {
            bundle.putInt("sdkclId", ModoUtil.getSdkclId());//渠道id
        }
        if (ModoUtil.getGameId() != null) {
            bundle.putInt("gameId", ModoUtil.getGameId());//游戏id
        }
        String reportUuid = SPUtil.getInstance(mActivity).getString(sUuid);
        bundle.putString("reportUuid", reportUuid);
        // With no explicit RN language, the system language string is mapped by prefix, first
        // match wins. "zh_CN_#Hans" gives "zh", "zh_TW" gives "cht", "es_MX" gives "spa", and
        // "vi_VN" gives "vie". Anything unmatched passes through unchanged, so "en_US" stays
        // "en_US" and "ja" without a region stays "ja". Most outputs are the codes initLang maps
        // back.
        if (TextUtils.isEmpty(ModoUtil.getRnLang())) {
            String country = CommonUtil.getSysLanguage(mActivity);
            if (country.startsWith("zh_CN")) {
                country = "zh";
            } else if (country.startsWith("zh_TW")) {
                country = "cht";
            } else if (country.startsWith("ru")) {
                country = "ru";
            } else if (country.startsWith("es")) {
                country = "spa";
            } else if (country.startsWith("ko")) {
                country = "kor";
            } else if (country.startsWith("de")) {
                country = "de";
            } else if (country.startsWith("fr")) {
                country = "fra";
            } else if (country.startsWith("in")) {
                country = "idn";
            } else if (country.startsWith("pt")) {
                country = "pt";
            } else if (country.startsWith("th")) {
                country = "th";
            } else if (country.startsWith("it")) {
                country = "it";
            } else if (country.startsWith("ja_JP")) {
                country = "jp";
            } else if (country.startsWith("vi_VN")) {
                country = "vie";
            }
            Log.i("ModoRNBaseAA", "getLanchBundle: "+country);
            bundle.putString("lang",country);//国家语言 码表进行过滤
        } else {
            Log.i("ModoRNBaseAA", "ModoUtil.getRnLang(): "+ ModoUtil.getRnLang());
            bundle.putString("lang", ModoUtil.getRnLang());//取getRnLang值
        }

        // Fully qualified because a different CommonUtil from the driver library is imported under
        // the short name.
        bundle.putString("country", com.lorriria.sdk.util.CommonUtil.getSysCountry(mActivity));//国家 码表进行过滤
        bundle.putString("agreementUrl", ModoUtil.getUserInitAgreementUrl());//协议链接
        bundle.putString("gameVersion", ModoUtil.getGameVersion());//游戏版本号
        // Country code fallback order: SIM country, then network country, then the part after "_"
        // in the system language. So "pt_BR" gives "BR", a bare "en" gives "en", and an empty
        // string gives "".
        String countryCode = "";
        // isEmpty is called directly on these results, so the PhoneUtils helpers must not return
        // null.
        if (!PhoneUtils.getSimCountryIso(mActivity).isEmpty()) {
            countryCode = PhoneUtils.getSimCountryIso(mActivity);
        } else if (!PhoneUtils.getNetworkCountryIso(mActivity).isEmpty()) {
            countryCode = PhoneUtils.getNetworkCountryIso(mActivity);
        } else {
            String locale = com.lorriria.sdk.util.CommonUtil.getSystemLanguage(mActivity);
            String[] loc = locale.split("_");
            if (loc.length > 1) {
                countryCode = loc[1];
            } else if (loc.length == 1) {
                countryCode = loc [0];
            }
        }
        bundle.putString("countryCode", countryCode);//国家   用于手机输入框
        bundle.putString("cacheSize", PreloadUtil.getTotalCacheSize(mActivity));
        // Flags go to JS as the strings "1" or "0", not booleans.
        bundle.putString("isSimulator", SimulatorUtil.isSimulator(mActivity) ? "1" : "0");

        bundle.putString("pushState", FCMNoticeUtil.isPermissionOpen(mActivity)?"1":"0");
        // The token key is left out entirely when there is no logged-in token.
        String token = getToken();
        if (!TextUtils.isEmpty(token)) {
            bundle.putString("token", token);
        }
        String modoPush = getModoPushData();
        if (!TextUtils.isEmpty(modoPush)) {
            // Gson turns the untyped data fields into LinkedTreeMap objects, which is the shape
            // pushDataToJson casts to.
            PushRedDotBean pushRedDotBean = mGson.fromJson(modoPush, PushRedDotBean.class);
            bundle.putString("pushMsgUrl", pushRedDotBean.pushMsgUrl);
            bundle.putBundle("pushMsgData", pushDataToJson(pushRedDotBean.pushMsgData));
            bundle.putString("updateTaskUrl", pushRedDotBean.updateTaskUrl);
            bundle.putBundle("updateTaskData", pushDataToJson(pushRedDotBean.updateTaskData));
        }
        if (ModoUtil.getAppConfig() != null) {
            bundle.putString("appConfig", ModoUtil.getAppConfig());//appconfig配置信息
        }
        if (ModoUtil.getQueryAppBean() != null) {
            bundle.putString("sdkConfig", ModoUtil.getQueryAppBean());//sdkConfig配置信息
        }
        if (!TextUtils.isEmpty(ModoUtil.getOfficialUrl())) {
            bundle.putString("officialUrl", ModoUtil.getOfficialUrl());//官方域名
        }
        bundle.putString("packageName", mActivity.getPackageName());//包名
        // Passed through as a boolean rather than the "1"/"0" strings used above.
        bundle.putBoolean("isFirstLoad", FirstStartUtil.getFirstStart(mActivity));//是否首次启动
        return bundle;
    }

    protected void successofficialUrl(Object params) {
        if (params != null) {
            Type type = new TypeToken<RNBean<OfficialUrlBean>>() {
            }.getType();
            RNBean rnBean = mGson.fromJson(params.toString(), type);
            OfficialUrlBean officialUrlBean = (OfficialUrlBean) rnBean.data;
            String officialUrl = officialUrlBean.url;
            if (!TextUtils.isEmpty(officialUrl) && officialUrl.startsWith("http")) {
                // BASE_URL is static, so the change applies process-wide. reSetRetrofit runs after
                // it so later requests use the new base. setOfficialUrl stores it for the
                // "officialUrl" key of later launch bundles.
                ModoContents.BASE_URL = officialUrl;
                ModoLoginHttp.getInstance().reSetRetrofit();
                ModoUtil.setOfficialUrl(officialUrl);
            }
        }
    }

    /**
     * Recursively copies a Gson LinkedTreeMap into a Bundle, keeping String, Integer and Double
     * values and nested maps. Gson reads untyped JSON numbers as Double, so {"n":3,"o":{"a":"x"}}
     * becomes n=3.0 and a nested Bundle o. Booleans, lists and nulls are dropped. A null or
     * non-map input throws inside the try and returns an empty Bundle, discarding any partial
     * result.
     */
    private Bundle pushDataToJson(Object pushData) {
        try {
            LinkedTreeMap<String, Object> map = (LinkedTreeMap) pushData;
            Bundle bundle = new Bundle();
            Set<String> keys = map.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object o = map.get(key);
                if (o instanceof String) {
                    bundle.putString(key, (String) o);
                } else if (o instanceof Integer) {
                    bundle.putInt(key, (Integer) o);
                } else if (o instanceof Double) {
                    bundle.putDouble(key, (Double) o);
                } else if (o instanceof LinkedTreeMap) {
                    bundle.putBundle(key, pushDataToJson(o));
                }
            }
            return bundle;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * Serialises the map back to a JSON string through a Gson tree. null or a non-object input
     * makes getAsJsonObject or the cast throw, and the method returns "".
     */
    private String pushDataToJsonData(Object pushData) {
        try {
            LinkedTreeMap<String, Object> map = (LinkedTreeMap) pushData;
            return mGson.toJsonTree(map).getAsJsonObject().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Upper-cased region of the current resource locale, so zh_TW gives "TW" and a language-only
     * locale gives "". Any exception yields "".
     */
    private String getCountry() {
        try {
            return mActivity.getResources()
                    .getConfiguration().locale.getCountry().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * The "status" reflects only the boolean that openPermissionSetting returns. The reply is sent
     * at once, before the user does anything on the settings screen, so JS should re-query with
     * requestPushAuth afterwards.
     */
    protected void toPushAuth() {
        WritableMap writablePushAuth = Arguments.createMap();
        writablePushAuth.putString("event", TO_PUSH_AUTH);
        WritableMap writablePushAuthData = Arguments.createMap();
        boolean success = FCMNoticeUtil.openPermissionSetting(mActivity);
        writablePushAuthData.putString("status",success?"success":"fail");
        writablePushAuth.putMap("data", writablePushAuthData);
        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), writablePushAuth);
    }

    /**
     * Always reports "success". The actual answer is in "pushState" as "1" or "0", the same
     * encoding getLanchBundle uses.
     */
    protected void requestPushAuth() {
        WritableMap writablePushAuth = Arguments.createMap();
        writablePushAuth.putString("event", REQUEST_PUSH_AUTH);
        WritableMap writablePushAuthData = Arguments.createMap();
        boolean isPermissionOpen = FCMNoticeUtil.isPermissionOpen(mActivity);
        writablePushAuthData.putString("pushState",isPermissionOpen?"1":"0");
        writablePushAuthData.putString("status","success");
        writablePushAuth.putMap("data", writablePushAuthData);
        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), writablePushAuth);
    }

    /**
     * facebook
     */
    protected void initFBLogin() {
        // A new CallbackManager is created on every login, and LoginManager is a singleton, so
        // only the latest manager is used by onActivityResult.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult result) {
                // No reply is sent yet; getFaceBookUserInfo sends it once the profile request
                // completes.
                getFaceBookUserInfo(result);
            }

            @Override
            public void onCancel() {
                // Cancel and error send the same localised facebook_error text, so JS cannot tell
                // them apart by status.
                WritableMap writablePlatform = Arguments.createMap();
                writablePlatform.putString("event", mEvent);
                writablePlatform.putString("status",
                        mActivity.getResources().getString(R.string.facebook_error));
                NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(),
                        writablePlatform);
            }

            @Override
            public void onError(FacebookException error) {
                WritableMap writablePlatform = Arguments.createMap();
                writablePlatform.putString("event", mEvent);
                writablePlatform .putString("status",
                        mActivity.getResources().getString(R.string.facebook_error));

                NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(),
                        writablePlatform);
            }
        });
    }

    /**
     * Only proceeds when the Facebook app package is installed, because NATIVE_ONLY allows no web
     * fallback. Otherwise it replies at once with the fb_not_install string.
     */
    protected void fbLogin(String event) {
        mEvent = event;
        if (PhoneUtils.checkApkExist(mActivity, "com.facebook.katana")) {
            initFBLogin();
            // Logs out any existing token first, so the login dialog runs again instead of
            // silently reusing the old session.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
            LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_ONLY);
            LoginManager.getInstance().logInWithReadPermissions(mActivity,
                    Arrays.asList("public_profile", "email"));
        } else {
            WritableMap writablePlatform = Arguments.createMap();
            writablePlatform.putString("event", mEvent);
            writablePlatform .putString("status",
                    mActivity.getResources().getString(R.string.fb_not_install));

            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(),
                    writablePlatform);
        }
    }

    /**
     * Builds a conversation payload from the saved user (if any), the stored game id and device
     * details, then serialises it with Gson and URL-encodes it as UTF-8 before passing it to
     * ModoUtil.showConversationV2. params is not read. Without a saved user, the payload simply
     * lacks sdkOpenId.
     */
    protected void showCustomerService(Object params) {
        ModoUserinfo userinfo = null;
        String local_user = SPUtil.getInstance(mActivity).getString(
                "local_user");
        if (!TextUtils.isEmpty(local_user)) {
            userinfo = JSON.parseObject(local_user, ModoUserinfo.class);
        }

        String CUS_GAME_ID = SPUtil.getInstance(mActivity).getString("CUS_GAME_ID");
        ConversationBean conversationBean = new ConversationBean();
        GameUserBean gameUserBean = new GameUserBean();
        gameUserBean.setGameId(CUS_GAME_ID);
        String sdkLanguage = ModoUtil.getSdkLanguage();
        if (!TextUtils.isEmpty(ModoUtil.getSdkLanguage())) {
            gameUserBean.setLanguage(sdkLanguage);
        }
        if (userinfo != null) {
            gameUserBean.setSdkOpenId(userinfo.getOpenId());
        }
        conversationBean.setGameUser(gameUserBean);
        GameUserRoleBean gameUserRoleBean = new GameUserRoleBean();
        gameUserRoleBean.setGameId(CUS_GAME_ID);
        conversationBean.setGameUserRole(gameUserRoleBean);
        conversationBean.setIsH5(0);

        ExtraBean extraBean = new ExtraBean();
        // The device getters share one try, so if one throws, the fields set before it are kept
        // and the later ones stay unset.
        try {
            extraBean.setPackageId(mActivity.getPackageName());
            //rn版本号 注意每次发版大版本号需要修改
            extraBean.setPackageVersion("v2.6.1");
            extraBean.setDeviceId(ModoMainActivity.getDeviceId(mActivity));
            extraBean.setDeviceName(DeviceUtil.getPhoneBrandModel());
            extraBean.setMemoryState(DeviceUtil.getDeviceRam(mActivity));
            extraBean.setNetworkType(DeviceUtil.getDeviceNetworkType(mActivity));
            extraBean.setPhoneSystemLang(CommonUtil.getSysLanguage(mActivity));
            extraBean.setPhoneSystemVersion(DeviceUtil.getBuildVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversationBean.setExtra(extraBean);
        String buildJson = new Gson().toJson(conversationBean);
        // URLEncoder turns {"a":1} into %7B%22a%22%3A1%7D and encodes spaces as "+". UTF-8 is
        // always available, so the catch is not expected to run.
        try {
            buildJson = URLEncoder.encode(buildJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ModoUtil.showConversationV2(mActivity, buildJson);
    }


    /**
     * LineManager
     */
    protected void lineLogin(String event) {
        // The install check uses the LINE app package. If it is missing, the reply carries the
        // line_not_install string and no login starts.
        mEvent = event;
        if (mLineManager == null) {
            mLineManager = new LineManager();
        }
        if (PhoneUtils.checkApkExist(mActivity, "jp.naver.line.android")) {
            mLineManager.login(mActivity, new OnLineLoginSuccess() {

                @Override
                public void loginSuccess(String lineId,
                                         String nickname, String lineAccessToken, String headUrl) {
                    // Success data: accessToken, userId, channelId and nickname. headUrl is added
                    // only when non-empty.
                    WritableMap writableEmitInfoData = Arguments.createMap();
                    writableEmitInfoData.putString("accessToken", lineAccessToken);
                    writableEmitInfoData.putString("userId", lineId);
                    writableEmitInfoData.putString("channelId", "YOUR_LINE_CHANNEL_ID");
                    writableEmitInfoData.putString("nickname", nickname);
                    if (!TextUtils.isEmpty(headUrl)) {
                        writableEmitInfoData.putString("headUrl", headUrl);
                    }

                    WritableMap writableEmitInfo = Arguments.createMap();
                    writableEmitInfo.putString("event", mEvent);
                    writableEmitInfo.putString("status", "success");
                    writableEmitInfo.putMap("data", writableEmitInfoData);
                    NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(),
                            writableEmitInfo);
                }

                @Override
                public void loginFailure(String msg) {
                    // The message from LineManager is not forwarded; JS always receives the
                    // localised line_error text.
                    WritableMap writableEmitInfo = Arguments.createMap();
                    writableEmitInfo.putString("event", mEvent);
                    writableEmitInfo.putString("status",mActivity.getResources().getString(R.string.line_error));
                    NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(),
                            writableEmitInfo);
                }
            });
        } else {
            WritableMap writableEmitInfo = Arguments.createMap();
            writableEmitInfo.putString("event", mEvent);
            writableEmitInfo.putString("status", mActivity.getResources().getString(R.string.line_not_install));
            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(),
                    writableEmitInfo);
        }
    }

    /**
     * TwitterLoginButton
     */
    protected void twitterLogin(String event) {
        // Requires the Twitter app package. The button is created in code and never shown, and
        // performClick starts its authorisation flow. Its callback reads mEvent when it fires, so
        // reusing one button across logins keeps replies on the latest event.
        mEvent = event;
        if (PhoneUtils.checkApkExist(mActivity, "com.twitter.android")) {
            if (mTwitterLogin == null) {
                mTwitterLogin = new TwitterLoginButton(mActivity);
                mTwitterLogin.setCallback(new Callback<TwitterSession>() {

                    @Override
                    public void success(Result<TwitterSession> result) {
                        // No reply is sent yet; getTwitterInfo sends it after the account lookup.
                        getTwitterInfo(result);
                    }

                    @Override
                    public void failure(TwitterException e) {
                        WritableMap writableEmitInfo = Arguments.createMap();
                        writableEmitInfo.putString("event", mEvent);
                        writableEmitInfo
                                .putString("status", mActivity.getResources().getString(R.string.twitter_error));
                        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(),
                                writableEmitInfo);
                    }
                });
            }
            mTwitterLogin.performClick();
        } else {
            WritableMap writableEmitInfo = Arguments.createMap();
            writableEmitInfo.putString("event", mEvent);
            writableEmitInfo .putString("status",
                    mActivity.getResources().getString(R.string.tw_not_install));
            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(),
                    writableEmitInfo);
        }
    }

    /**
     * WeChat
     */
    protected void wechatLogin(String event) {
        // No reply is sent here. The result reaches JS through loginWechatSuccess or
        // loginWechatFailure, which use the mEvent set here.
        mEvent = event;
        WXEntryActivity.wxLogin(mActivity, WXEntryActivity.getIWXAPIInstance(mActivity));
    }

    @Override
    protected void onPause() {
        // Catches both Error and Exception from super.onPause, so a failure inside ReactActivity's
        // pause is only logged.
        try {
            super.onPause();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON token response containing "openid", "access_token" and "unionid". getString
     * throws if any of them is missing, which is logged, and then JS gets no reply.
     */
    protected void loginWechatSuccess(String responseData) {
        String accessToken = "";
        String openId = "";
        String unionId = "";
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(responseData);
            openId = jsonObj.getString("openid");
            accessToken = jsonObj.getString("access_token");
            unionId = jsonObj.getString("unionid");
            // Called only after all three values are read, so the profile request always carries a
            // complete set.
            getWeChatUserInfo(openId,accessToken,unionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void loginWechatFailure(String status) {
        Log.e("wechat","loginWechatFailure");
        WritableMap writableEmitInfo = Arguments.createMap();
        writableEmitInfo.putString("event", mEvent);
        // The caller's status text goes to JS verbatim.
        writableEmitInfo.putString("status", status);
        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(),
                writableEmitInfo);
    }

    /**
     * google
     */
    protected void googleLogin(String event) {
        mEvent = event;
        // Uses the package com.android.vending as the sign of Google services being present. The
        // login result later arrives in onActivityResult under REQUEST_GOOGLE.
        if (PhoneUtils.checkApkExist(mActivity, "com.android.vending")) {
            GoogleLoginManager.init(mActivity);
            GoogleLoginManager.loginGoogle(mActivity, REQUEST_GOOGLE, null);
        } else {
            WritableMap writableEmitInfo = Arguments.createMap();
            writableEmitInfo.putString("event", mEvent);
            writableEmitInfo
                    .putString("status", mActivity.getResources().getString(R.string.google_not_install));
            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(),
                    writableEmitInfo);
        }
    }

    /**
     * Uses the event passed in, not mEvent, and maps the boolean to "success" or "failed".
     */
    protected void clearCacheData(String event, boolean result) {
        WritableMap writableEmitInfo = Arguments.createMap();
        writableEmitInfo.putString("event", event);
        writableEmitInfo.putString("status", result ? "success" : "failed");
        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(),
                writableEmitInfo);
    }

    /**
     * Opens the picker with the camera and GIFs shown, preview disabled and at most one photo. The
     * request code 233 must match the branch in onActivityResult.
     */
    protected void showPhoto() {
        Intent intent = new Intent(mActivity, PhotoPickerExtActivity.class);
        intent.putExtra("SHOW_CAMERA", true);
        intent.putExtra("SHOW_GIF", true);
        intent.putExtra("PREVIEW_ENABLED", false);
        intent.putExtra("MAX_COUNT", 1);
        safedk_ModoRNBaseActivity_startActivityForResult_ec0f2bf1bba93cca5560b9f62d8a730f(this, intent, 233);
    }

    /**
     * Request codes are tested in a fixed order and the first match wins. Facebook's login code
     * comes first, LineManager.REQUEST_CODE goes to the Line manager, 233 must match the code
     * passed in showPhoto, and REQUEST_GOOGLE must match the one passed in googleLogin. An
     * exception in any branch also skips the super call at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
                //facebook
                mCallbackManager
                        .onActivityResult(requestCode, resultCode, data);
            } else if (LineManager.REQUEST_CODE == requestCode) {
                mLineManager.onActivityResult(requestCode, resultCode, data, mActivity);
            } else if (requestCode == 233) {
                // 资源管理器
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> photos = data
                            .getStringArrayListExtra("SELECTED_PHOTOS");
                    // With MAX_COUNT 1 a single path is expected. Cancelling, or any other count,
                    // sends nothing to JS.
                    if (photos.size() == 1) {
                        WritableMap writableEmitInfo = Arguments.createMap();
                        writableEmitInfo.putString("event", PICK_NATIVE_IMAGE);
                        writableEmitInfo.putString("status", "success");
                        WritableMap writableEmitInfoData = Arguments.createMap();
                        writableEmitInfoData.putString("image", photos.get(0));
                        writableEmitInfo.putMap("data", writableEmitInfoData);
                        NativeToRNModule.sendMsg(
                                mReactInstanceManager.getCurrentReactContext(),
                                writableEmitInfo);
                    }
                }
            } else if (CROP_CODE == requestCode) {

            } else if (REQUEST_GOOGLE == requestCode) {
                // Google's reply names the field "nickName". LINE, Twitter and WeChat use
                // "nickname", and Facebook sends both.
                GoogleLoginManager.onActivityResult(requestCode, data,
                        requestCode, new OnLoginSuccessListener() {
                            @Override
                            public void onSuccessResult(String accessToken,
                                                        String userId, String nickName) {
                                Log.i("ModoReactBaseA", "accessToken=== " + accessToken);
                                WritableMap writableEmitInfoData = Arguments.createMap();
                                writableEmitInfoData.putString("accessToken", accessToken);
                                writableEmitInfoData.putString("userId", userId);
                                writableEmitInfoData.putString("nickName", nickName);

                                WritableMap writableEmitInfo = Arguments.createMap();
                                writableEmitInfo.putString("event", mEvent);
                                writableEmitInfo.putString("status", "success");
                                writableEmitInfo.putMap("data", writableEmitInfoData);
                                NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(),
                                        writableEmitInfo);
                            }

                            @Override
                            public void onErrorResult() {
                                // Failure is the literal "failed", unlike the localised texts the
                                // other providers send.
                                WritableMap writableEmitInfo = Arguments.createMap();
                                writableEmitInfo.putString("event", mEvent);
                                writableEmitInfo
                                        .putString("status", "failed");
                                NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(),
                                        writableEmitInfo);
                            }
                        });
            } else if (mTwitterLogin != null) {
                // Last, so a Twitter login before does not take the results of the codes above.
                mTwitterLogin.onActivityResult(requestCode, resultCode, data);
            }

            // Reached after every branch unless one threw, so ReactActivity still sees each
            // result.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Focus returns after dialogs and app switches, which is when the system may have shown the
     * bars again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //隐藏虚拟按键
        hideNavigationBar();
    }

    /**
     * Requests full-screen, sticky immersive mode, where a swipe shows the bars only briefly. The
     * listener re-applies the flags whenever the FULLSCREEN bit drops. Each call installs a new
     * listener that replaces the previous one.
     */
    private void hideNavigationBar() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // A visibility value without SYSTEM_UI_FLAG_FULLSCREEN means the bars became visible,
            // so the same flags are set again.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(uiOptions);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Tests the incoming configuration, while the getResources override tests the resources'
        // own configuration before resetting it.
        if(configuration.fontScale != 1 ){
            getResources();//这里调用了下面复写的getResource();
        }
        super.onConfigurationChanged(configuration);
    }

    /**
     * Each call resets the shared Resources to a default Configuration while its font scale is not
     * 1. For example, a system font scale of 1.3 is brought back to 1.0, so layouts ignore the
     * user's font-size setting.
     */
    @Override
    public Resources getResources() {
        //还原字体大小，不随系统字体大小变化而变化
        Resources resources = super.getResources();//获取系统资源
        if (resources.getConfiguration().fontScale != 1) {
            android.content.res.Configuration newConfig = new android.content.res.Configuration();
            newConfig.setToDefaults();//设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 接受EventBus中系统所有消息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(Message msg) {
        onCommonEvent(msg.what, msg.obj);

        onEvenMainThread(msg.what, msg.obj);
    }

    /**
     * Receives every Message's what and obj after the shared handling; params is whatever the
     * poster put in obj.
     */
    protected abstract void onEvenMainThread(int what, Object params);

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, restoring the page captured in onCreate.
        ModoUtil.setTrackPage(mLastPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registration so EventBus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 公共事件 跳转和其他处理
     *
     * @param what
     * @param params
     */
    public void onCommonEvent(int what, Object params) {
        // 7：RN请求native记录埋点
        if (7 == what) {
            String event = "";
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(params.toString());
                JsonObject json = element.getAsJsonObject();
                event = json.get("event").getAsString();
                switch (event) {
                    case CALL_NATVIE_REPORT_PARAM:
                        Type type = new TypeToken<RNBean<RNReportBean>>() {
                        }.getType();
                        RNBean rnBean = new Gson().fromJson(params.toString(), type);
                        RNReportBean rnReportBean = (RNReportBean) rnBean.data;
                        Map<String, Object> attrMap = new HashMap<>();
                        // attr_str is itself a JSON string. For example,
                        // "{\"page\":\"home\",\"n\":2}" becomes a map of page=home and n=2, with
                        // values kept as org.json types.
                        JSONObject attrStr = new JSONObject(rnReportBean.getAttr_str());
                        Iterator<String> iterator = attrStr.keys();
                        while (iterator.hasNext()) { // 遍历
                            String key = iterator.next();
                            Object value = attrStr.get(key);
                            attrMap.put(key, value);
                        }
                        // The report is queued with its event key and the attribute map. Any
                        // failure above, including null params or a missing "event", lands in the
                        // empty catch, so nothing is queued and nothing is logged.
                        RequestReportMgr.getInstance(mActivity).addRNReport(mActivity,
                                new RNSaveBean(rnReportBean.getEvent_key(), attrMap));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 去设置界面
     *
     * @param context
     */
    protected boolean toSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
        return true;
    }


    /**
     * 设置返回的applicationId
     *
     * @param context
     * @param intent
     */
    public static void startActivity(Context context, Intent intent) {
        intent.putExtra(APPLICATION_ID, context.getPackageName());
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    /**
     * Twitter登录完成获取Twitter用户信息
     *
     */
    private void getTwitterInfo(final Result<TwitterSession> result) {
        // verifyCredentials(false, true, false) asks for the account without entities or status
        // and without the email. The response arrives asynchronously through the enqueue.
        AccountService accountService = TwitterCore.getInstance().getApiClient().getAccountService();
        ReactNativeNetworkBridge.retrofitCall_enqueue(accountService.verifyCredentials(false, true, false),
                new Callback<User>() {
            @Override
            public void success(Result<User> userResult) {
                // A reply is sent only when the login result and the user data are both present.
                // Otherwise the callback returns and JS receives nothing.
                if (result != null && userResult.data != null) {
                    User user = userResult.data;
                    WritableMap writableEmitInfoData = Arguments.createMap();
                    // Token, secret and user id come from the login session. The nickname is the
                    // session's user name, not the profile's display name.
                    writableEmitInfoData.putString("authToken",
                            result.data.getAuthToken().token);
                    writableEmitInfoData.putString("authTokenSecret",
                            result.data.getAuthToken().secret);
                    writableEmitInfoData.putString("userId",
                            result.data.getUserId() + "");
                    writableEmitInfoData.putString("twitterId",
                            mActivity.getResources().getString(R.string.twitter_consumer_key));
                    writableEmitInfoData.putString("twitterSecret",
                            mActivity.getResources().getString(R.string.twitter_consumer_secret));
                    writableEmitInfoData.putString("nickname",
                            result.data.getUserName());
                    if (user != null && user.profileImageUrl != null) {
                        writableEmitInfoData.putString("headUrl",
                                user.profileImageUrlHttps);
                    }
                    WritableMap writableEmitInfo = Arguments.createMap();
                    writableEmitInfo.putString("event", mEvent);
                    writableEmitInfo.putMap("data", writableEmitInfoData);
                    writableEmitInfo.putString("status", "success");

                    writableEmitInfoData.toString();
                    NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(),
                            writableEmitInfo);
                }

            }

            @Override
            public void failure(TwitterException exception) {
                WritableMap writableEmitInfo = Arguments.createMap();
                writableEmitInfo.putString("event", mEvent);
                writableEmitInfo
                        .putString("status", mActivity.getResources().getString(R.string.twitter_error));
                writableEmitInfo.toString();
                NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(),
                        writableEmitInfo);
            }
        });
    }

    /**
     * Requests the signed-in user's id, name, gender and picture asynchronously. A success reply
     * is sent only when the Graph call returns a JSON object, so a failed request sends nothing to
     * JS.
     */
    private void getFaceBookUserInfo(final LoginResult loginResult) {
        Bundle bundle = new Bundle();
        bundle.putString("fields", "id,name,gender,picture");
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (object != null) {
                            WritableMap writableEmitInfoData = Arguments.createMap();
                            writableEmitInfoData.putString("accessToken",
                                    loginResult.getAccessToken().getToken());
                            writableEmitInfoData.putString("userId",
                                    loginResult.getAccessToken().getUserId());
                            // "nickName" is always empty here, and the real name goes in
                            // "nickname".
                            writableEmitInfoData.putString("nickName", "");
                            writableEmitInfoData.putString("nickname", object.optString("name"));
                            // The picture URL sits at picture.data.url in the Graph response.
                            writableEmitInfoData.putString("headUrl",
                                    object.optJSONObject("picture").optJSONObject("data").optString("url"));
                            writableEmitInfoData.putString("facebookId",
                                    mActivity.getResources().getString(R.string.facebook_app_id));
                            WritableMap writableEmitInfo = Arguments.createMap();
                            writableEmitInfo.putString("event", mEvent);
                            writableEmitInfo.putString("status", "success");
                            writableEmitInfo.putMap("data", writableEmitInfoData);
                            writableEmitInfoData.toString();
                            NativeToRNModule.sendMsg(
                                    mReactInstanceManager.getCurrentReactContext(),
                                    writableEmitInfo);
                        }
                    }
                });
        request.setParameters(bundle);
        request.executeAsync();
    }

    /**
     * Fetches the WeChat profile with the token and openid, using a new OkHttpClient each time.
     * OkHttp runs these callbacks on a background thread, so sendMsg is called off the main
     * thread.
     */
    private void getWeChatUserInfo(String openId,String accessToken, String unionId) {
        String requestUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(requestUrl)
                .build();
        final Call call = okHttpClient.newCall(request);
        ReactNativeNetworkBridge.okhttp3CallEnqueue(call,new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure still reports "success" with the ids and token but no nickname
                // or headUrl, so sign-in can continue without the profile.
                WritableMap writableEmitInfoData = Arguments.createMap();
                writableEmitInfoData.putString("accessToken",accessToken);
                writableEmitInfoData.putString("openId",openId);
                writableEmitInfoData.putString("unionId",unionId);
                writableEmitInfoData.putString("wechatId","YOUR_WECHAT_APP_ID");
                WritableMap writableEmitInfo = Arguments.createMap();
                writableEmitInfo.putString("event", mEvent);
                writableEmitInfo.putString("status", "success");
                writableEmitInfo.putMap("data", writableEmitInfoData);
                NativeToRNModule.sendMsg(
                        mReactInstanceManager.getCurrentReactContext(),
                        writableEmitInfo);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body must contain "nickname" and "headimgurl". getString throws
                    // otherwise, and the catch only logs, so JS gets no reply.
                    String responseStr = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseStr);
                    WritableMap writableEmitInfoData = Arguments.createMap();
                    writableEmitInfoData.putString("accessToken",accessToken);
                    writableEmitInfoData.putString("openId",openId);
                    writableEmitInfoData.putString("unionId",unionId);
                    writableEmitInfoData.putString("wechatId","YOUR_WECHAT_APP_ID");
                    writableEmitInfoData.putString("nickname", jsonObject.getString("nickname"));
                    writableEmitInfoData.putString("headUrl", jsonObject.getString("headimgurl"));
                    WritableMap writableEmitInfo = Arguments.createMap();
                    writableEmitInfo.putString("event", mEvent);
                    writableEmitInfo.putString("status", "success");
                    writableEmitInfo.putMap("data", writableEmitInfoData);
                    NativeToRNModule.sendMsg(
                            mReactInstanceManager.getCurrentReactContext(),
                            writableEmitInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Logs the call, returns silently for a null intent, passes the intent to
     * BrandSafetyUtils.detectAdClick and then starts it on the given context.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook.react");
        context.startActivity(intent);
    }

    /**
     * Same steps as the context wrapper, ending in startActivityForResult with the given request
     * code, so showPhoto's code 233 reaches onActivityResult unchanged.
     */
    public static void safedk_ModoRNBaseActivity_startActivityForResult_ec0f2bf1bba93cca5560b9f62d8a730f(ModoRNBaseActivity activity,
            Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/lorriria/sdk/activity/ModoRNBaseActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook.react");
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Each touch is passed to DetectTouchUtils before normal dispatch, and super's return
        // value is returned unchanged.
        DetectTouchUtils.activityOnTouch("com.facebook.react", me);
        return super.dispatchTouchEvent(me);
    }

}
