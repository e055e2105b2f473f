/*
 * Wraps the SDK's login, account, device, role, payment and reporting endpoints behind one lazily
 * created instance. Each public method builds its arguments or a request body (flat parameters, a
 * bean or hand-built JSON) and enqueues the matching ModoLoginService call asynchronously, so the
 * caller's Retrofit Callback handles the response. The service comes from a Retrofit cached on the
 * instance, built from ModoUtil's base URL over BaseHttp's intercepted client. Methods ending in
 * RN send a bean, usually with a token as a separate argument, while their counterparts pass flat
 * parameters. Many calls add the platform constant and the literal version string, and several
 * read the app id, clid, area or session token from ModoUtil.
 */
package com.lorriria.sdk.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.lorriria.driverlibrary.bean.ModoConfigBean;
import com.lorriria.driverlibrary.util.CommonUtil;
import com.lorriria.sdk.activity.ModoMainActivity;
import com.lorriria.sdk.bean.AccountBean;
import com.lorriria.sdk.bean.AddRoleLoginBean;
import com.lorriria.sdk.bean.CommonBean;
import com.lorriria.sdk.bean.ConfigBean;
import com.lorriria.sdk.bean.CountryBean;
import com.lorriria.sdk.bean.DeviceBean;
import com.lorriria.sdk.bean.GoogleInitModel;
import com.lorriria.sdk.bean.GoogleOrderInitBean;
import com.lorriria.sdk.bean.GoogleOrderModel;
import com.lorriria.sdk.bean.GooglePayModel;
import com.lorriria.sdk.bean.GooglePayUploadOrderBean;
import com.lorriria.sdk.bean.GooglePlayBean;
import com.lorriria.sdk.bean.LoginAppIdBean;
import com.lorriria.sdk.bean.ModoBaseJson;
import com.lorriria.sdk.bean.ModoUserinfo;
import com.lorriria.sdk.bean.OrderBean;
import com.lorriria.sdk.bean.OrderInitBean;
import com.lorriria.sdk.bean.OrderInitModel;
import com.lorriria.sdk.bean.PushMessageBean;
import com.lorriria.sdk.bean.ReportEventBean;
import com.lorriria.sdk.bean.RequestTokenBean;
import com.lorriria.sdk.bean.RoleBean;
import com.lorriria.sdk.bean.TokenCheckModel;
import com.lorriria.sdk.bean.TrackBean;
import com.lorriria.sdk.bean.UploadPayOrderModel;
import com.lorriria.sdk.bean.VersionBean;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.util.BASE64Encoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ModoLoginHttp {

    /**
     * Platform value used by most requests. recordFbBind writes its own lowercase literal into its
     * JSON instead.
     */
    public static final String mPlatform = "Android";
    /**
     * Created from mRetrofit on the first getService call and reused until reSetRetrofit clears
     * it.
     */
    private ModoLoginService mModoLoginService;
    private static ModoLoginHttp mInstance;
    private Retrofit mRetrofit;

    private ModoLoginHttp() {
    }

    /**
     * Creates the instance on the first call and returns the stored one on later calls.
     */
    public static ModoLoginHttp getInstance() {
        ModoLoginHttp in = mInstance;
        if (in == null) {
            in = new ModoLoginHttp();
        }
        mInstance = in;
        return mInstance;
    }

    /**
     * Builds from ModoUtil.getBaseUrl() only while nothing is cached, so a base URL change takes
     * effect only after reSetRetrofit or setRetrofit.
     */
    private Retrofit getRetrofit(Context context) {
        if (mRetrofit == null) {
            mRetrofit = setRetrofit(context, ModoUtil.getBaseUrl());
        }
        return mRetrofit;
    }

    /**
     * Replaces the cached Retrofit with one for baseUrl. A service already cached by getService
     * keeps the Retrofit it was created from, so this one is used only once mModoLoginService is
     * null.
     */
    public Retrofit setRetrofit(Context context, String baseUrl) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(BaseHttp.getOkHttpClient(context))
                .build();
        return mRetrofit;
    }

    private ModoLoginService getService(Context context) {
        // Creating the service also builds the Retrofit if needed, so the first request from any
        // method fixes both to the base URL current at that moment.
        if (mModoLoginService == null) {
            mModoLoginService = getRetrofit(context).create(ModoLoginService.class);
        }
        return mModoLoginService;
    }

    //重置 retrofit
    public void reSetRetrofit() {
        // Both are cleared so the next getService rebuilds the Retrofit from the current base URL
        // and then creates a new service from it.
        mModoLoginService = null;
        mRetrofit = null;
    }

    /**
     * 发送短信
     *
     * @param context       context
     * @param phoneNumber   phoneNumber
     * @param callback      callback
     */
    public void sendSms(Context context, String phoneNumber, Callback<ModoBaseJson> callback) {
        // The app id here comes from ModoUtil, not from a parameter.
        getService(context).sendSms(mPlatform, "v2.6.1", phoneNumber, ModoUtil.getAppid())
                .enqueue(callback);
    }

    /**
     * 手机号登陆
     *
     * @param context     context
     * @param phoneNumber phoneNumber
     * @param areaCode    areaCode
     * @param validCode   validCode
     * @param invitedCode invitedCode
     * @param callback    callback
     */
    public void loginByPhone(Context context, String phoneNumber, String areaCode, String validCode,
                             String invitedCode, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // The invite code is URL-encoded as UTF-8, so "ab c" is sent as "ab+c". On
        // UnsupportedEncodingException the raw value goes out. A null invitedCode makes
        // URLEncoder.encode throw, so callers must pass a string.
        String mInvitedCode = invitedCode;
        try {
            mInvitedCode = URLEncoder.encode(mInvitedCode, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        getService(context).loginByPhone(
                mPlatform,
                "v2.6.1",
                phoneNumber,
                areaCode,
                validCode,
                mInvitedCode,
                ModoUtil.getClid()
        ).enqueue(callback);
    }

    /**
     * 注册
     *
     * @param context    context
     * @param account    account
     * @param password   password
     * @param maId       maId
     * @param inviteCode inviteCode
     * @param callback   callback
     */
    public void registerByAccount(Context context, String account, String password,
                                  String maId, String inviteCode,
                                  Callback<ModoBaseJson<ModoUserinfo>> callback) {

        // The password's bytes, taken in the platform default charset, go through BASE64Encoder,
        // and only the encoded form is sent. A null password throws on getBytes before any request
        // is made.
        BASE64Encoder encoder = new BASE64Encoder();
        String enc = encoder.encode(password.getBytes());
        getService(context).registerByAccount(
                mPlatform,
                "v2.6.1",
                account,
                enc,
                maId,
                ModoUtil.getClid(),
                inviteCode
        ).enqueue(callback);

    }

    /**
     * ModoAccount登陆
     *
     * @param context  context
     * @param account  account
     * @param password password
     * @param maId     maId
     * @param callback callback
     */
    public void loginByAccount(Context context, String account, String password, String maId, String inviteCode,
                               Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // Uses the same password encoding and the same parameter list as registerByAccount.
        BASE64Encoder encoder = new BASE64Encoder();
        String enc = encoder.encode(password.getBytes());
        getService(context).loginByAccount(
                mPlatform,
                "v2.6.1",
                account,
                enc,
                maId,
                ModoUtil.getClid(),
                inviteCode
        ).enqueue(callback);

    }

    /**
     * 游客登陆
     *
     * @param context       context
     * @param googleAdertId googleAdertId
     * @param callback      callback
     */
    public void anonymous(Context context, String googleAdertId,
                          Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // The device id is read here and sent with the advertising id that the caller passes in.
        String deviceid = ModoMainActivity.getDeviceId(context);
        getService(context).anonymous(mPlatform,
                "v2.6.1",
                googleAdertId, ModoUtil.getClid(), deviceid
        ).enqueue(callback);
    }

    /**
     * Takes the app id from the argument, while area and clid come from ModoUtil.
     */
    public void queryConfig(Context context, String appid, Callback<ModoConfigBean> callback) {
        getService(context).queryConfig(
                mPlatform,
                appid,
                "v2.6.1",
                ModoUtil.getmArea(),
                ModoUtil.getClid()
        ).enqueue(callback);

    }

    //RN 查询配置
    public void queryConfigRN(Context context, String appId, Callback<ModoConfigBean> callback) {
        // Sends the same values as queryConfig, packed into a ConfigBean for the RN endpoint.
        ConfigBean bean = new ConfigBean();
        bean.setAppId(appId);
        bean.setArea(ModoUtil.getmArea());
        bean.setPlatform(mPlatform);
        bean.setClid(ModoUtil.getClid());
        bean.setVersion("v2.6.1");
        getService(context)
                .queryConfigRN(bean)
                .enqueue(callback);

    }

    /**
     * The token, user name and card id are sent as flat parameters with the platform and version.
     */
    public void auth(Context context, String token,
                     String userName, String cardId,
                     Callback<ModoBaseJson> callback) {

        getService(context)
                .auth(mPlatform, "v2.6.1", token, userName, cardId)
                .enqueue(callback);
    }

    /**
     * wxLogin
     *
     * @param context   context
     * @param appid     appid
     * @param code      code
     * @param openid    openid
     * @param nickname  nickname
     * @param wApHeadImgUrl
     * @param unionid   unionid
     * @param callback  callback
     */
    public void wxLogin(Context context, String appid, String code, String openid,
                        String nickname, String wApHeadImgUrl, String unionid,
                        Callback<ModoBaseJson<ModoUserinfo>> callback) {
        getService(context).wxLogin(
                mPlatform,
                "v2.6.1",
                appid,
                code,
                openid,
                nickname,
                wApHeadImgUrl,
                unionid,
                ModoUtil.getClid()
        ).enqueue(callback);

    }

    public void fbLogin(Context context, String appid, String nickname,
                        String accessToken, String userId,
                        Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // The body is hand-built JSON. If a put throws, the keys added before it are still sent.
        // The key names are what the server receives, so renaming one changes the request.
        JSONObject obj = new JSONObject();
        try {

            obj.put("userId", userId);
            obj.put("appId", appid);
            obj.put("clid", ModoUtil.getClid());
            obj.put("nickName", nickname);
            obj.put("platform", mPlatform);
            obj.put("pkVersion", "v2.6.1");
            obj.put("accessToken", accessToken);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // OkHttp encodes the text in the charset named by the media type, here UTF-8.
        RequestBody req = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), obj.toString());

        getService(context).fbLogin(req)
                .enqueue(callback);
    }

    public void googleLogin(Context context, String appid, String gtoken, String googleId, String displayName,
                            String maId, Callback<ModoBaseJson<ModoUserinfo>> callback) {

        // Unlike most calls here, appid comes before platform in this argument list.
        getService(context).googleLogin(appid, mPlatform, "v2.6.1", gtoken, googleId, displayName, maId,
                ModoUtil.getClid()
        ).enqueue(callback);
    }

    public void postDevice(Context context, String appid, String token,
                           int clid, String deviceId, String deviceToken,
                           Callback<ModoBaseJson> callback) {
        getService(context).postDevice(appid, mPlatform, "v2.6.1", token, clid, deviceId, deviceToken)
                .enqueue(callback);

    }


    //RN 获取广告ID 和 appsflyer
    public void postDeviceRN(Context context, String appid, String token,
                             int clid, String deviceId, String deviceToken,
                             Callback<ModoBaseJson> callback) {
        // The token goes in the header. The ad id in the bean is ModoUtil.getGoogleAd().
        getService(context).postDeviceRN(
                new DeviceBean(appid, mPlatform, "v2.6.1", "v2.6.1", clid, deviceId, deviceToken, ModoUtil.getGoogleAd(), CommonUtil.getSysLanguage(context)),
                token
        ).enqueue(callback);

    }

    public void addRole(Context context, String appid, String roleid, int clid,
                        String roleTime,  String token,
                        Callback<ModoBaseJson> callback) {

        getService(context).addRole(appid, roleid, "v2.6.1", clid, roleTime,  token, mPlatform)
                .enqueue(callback);

    }


    public void addRoleRN(Context context, String appid, String roleid, int clid,
                          String roleTime, String token,
                          Callback<ModoBaseJson> callback) {

        // The RN variant moves every field except the token into a RoleBean, and the token is
        // passed as a separate argument.
        getService(context)
                .addRoleRN(new RoleBean(appid, roleid, "v2.6.1", clid, roleTime, mPlatform),
                        token)
                .enqueue(callback);

    }


    public void deviceActive(Context context, String appid, int clid, String deviceId,
                             Callback<ModoBaseJson> callback) {

        getService(context).deviceActive(appid, mPlatform, "v2.6.1", clid, deviceId)
                .enqueue(callback);

    }

    //RN 设备激活上报，有 Adjust 归因时一并上报
    public void deviceActiveRN(Context context, String appid, int clid, String deviceId,
                               Callback<ModoBaseJson> callback) {
        // When Adjust has no attribution to return, the else branch builds the bean without it.
        AdjustAttribution adjustAttribution = Adjust.getAttribution();

        if (adjustAttribution != null) {
            // Both branches send a null deviceToken and the stored token.
            getService(context)
                    .deviceActiveRN(
                            new DeviceBean(appid, mPlatform, "v2.6.1", "v2.6.1", clid, deviceId, null, ModoUtil.getGoogleAd(), CommonUtil.getSysLanguage(context), adjustAttribution),
                            ModoUtil.getToken()
                    )
                    .enqueue(callback);
        } else {
            getService(context)
                    .deviceActiveRN(
                            new DeviceBean(appid, mPlatform, "v2.6.1", "v2.6.1", clid, deviceId, null, ModoUtil.getGoogleAd(), CommonUtil.getSysLanguage(context)),
                            ModoUtil.getToken())
                    .enqueue(callback);
        }

    }


    /**
     * Sends only the app id and the platform, with no version or clid.
     */
    public void googleInit(Context context, String appid, Callback<ModoBaseJson<GoogleInitModel>> callback) {
        getService(context).googleInit(appid, mPlatform)
                .enqueue(callback);
    }

    //RN 查询 GooglePlay 配置
    public void googleInitRN(Context context, String appId, Callback<ModoBaseJson<GoogleInitModel>> callback) {
        ConfigBean bean = new ConfigBean();
        bean.setAppId(appId);
        bean.setArea(ModoUtil.getmArea());
        bean.setPlatform(mPlatform);
        bean.setClid(ModoUtil.getClid());
        bean.setVersion("v2.6.1");
        getService(context)
                .googleInitRN(bean)
                .enqueue(callback);

    }


    public void googlePay(Context context, String appid, String purchaseToken, String info,
                          Callback<GooglePayModel> callback) {
        // info is sent as-is as the JSON body, so it must already be valid JSON text. The purchase
        // token is passed as a separate argument.
        RequestBody req = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), info);
        getService(context).googlePaySuccess(appid, purchaseToken, req)
                .enqueue(callback);
    }

    //RN 谷歌支付成功
    public void googlePayRN(Context context, String appId, String token, String orderCode,
                            Callback<GooglePayModel> callback) {
        // The caller's token goes into the bean after orderCode, and the session token from
        // ModoUtil is passed separately.
        getService(context).googlePaySuccessRN(
                new GooglePlayBean(orderCode, token, appId, "v2.6.1"),
                ModoUtil.getToken()
        ).enqueue(callback);
    }

    public void paySuccess(Context context, String info, Callback<GooglePayModel> callback) {
        // Only the raw JSON text is sent. No app id or token is added here.
        RequestBody req = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), info);
        getService(context).paySuccess(req)
                .enqueue(callback);
    }

    public void orderInit(Context context, String appid, String roleid, String serverid, String goodid,
                          String extern, Long paycoin, String payinfo, String productname, String rolename,
                          String callbackurl, String cpInfo, int exInfo, String tradecode,
                          Long timestamp, String sign, String currency, String trackingid, String eventtoken,
                          String invitedcode, String token, Callback<OrderInitModel> callback) {
        // Every order field, including the caller's timestamp and sign, is passed through
        // unchanged in this method's parameter order.
        getService(context)
                .orderInit(appid, roleid, serverid, goodid, extern, paycoin, payinfo, productname, rolename,
                        callbackurl, cpInfo, exInfo, tradecode, timestamp, sign, currency, trackingid,
                        eventtoken, invitedcode, token)
                .enqueue(callback);
    }


    public void orderInitRN(Context context, String appId, String roleId, String serverId, String extern,
                            String goodId,
                            String playLoad, String price, String productName,
                            String roleName, String token, String notifyUrl,
                            int exInfo, String tradecoder, Long timestamp, String sign,
                            String purchase, String exData, String trackingId, String eventToken,
                            String invitedcode, Callback<OrderInitModel> callback) {
        // extern comes before goodId here, the reverse of orderInit's parameter order, and the
        // bean keeps this method's order.
        getService(context)
                .orderInitRN(new OrderInitBean(appId, roleId, serverId, extern, goodId, playLoad, price, productName,
                        roleName, notifyUrl, exInfo, tradecoder, timestamp, sign, purchase,
                        exData, trackingId, eventToken, invitedcode), token)
                .enqueue(callback);
    }


    public void googleOrderInit(Context context, String appId, String orderCode, String productId,
                                Callback<GoogleOrderModel> callback) {
        // Sends only the app id, the order code and the product id.
        getService(context).googleOrderInit(appId, orderCode, productId)
                .enqueue(callback);
    }

    public void googleOrderInitRN(Context context, String appId, String token, String orderCode,
                                  Callback<GoogleOrderModel> callback) {
        getService(context)
                .googleOrderInitRN(
                        new GoogleOrderInitBean(orderCode, "v2.6.1"),
                        token
                )
                .enqueue(callback);

    }

    public void tokenCheck(Context context, String token, Callback<TokenCheckModel> callback) {
        getService(context).tokenCheck(token)
                .enqueue(callback);
    }

    public void tokenCheckRN(Context context, String token, Callback<TokenCheckModel> callback) {
        // The token argument is passed with a bean built from ModoUtil's app id and clid plus the
        // platform and version.
        getService(context)
                .tokenCheckV2RN(
                        new RequestTokenBean(ModoUtil.getAppid(), ModoUtil.getClid(), mPlatform, "v2.6.1"),
                        token
                )
                .enqueue(callback);
    }

    //查询 Facebook 绑定接口
    public void queryFbBind(Context context, Callback<ModoBaseJson> callback) {

        // Sends the stored app id and session token in a JSON body.
        JSONObject obj = new JSONObject();
        try {
            obj.put("appId", ModoUtil.getAppid());
            obj.put("token", ModoUtil.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody req = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), obj.toString());

        getService(context).querryFbBind(req)
                .enqueue(callback);
    }

    //RN 查询 Facebook 绑定接口
    public void queryFbBindRN(Context context, Callback<ModoBaseJson> callback) {
        // Only the stored session token is passed to the service.
        getService(context)
                .querryFbBindRN(ModoUtil.getToken())
                .enqueue(callback);

    }

    //账户查询接口
    public void getAccount(Context context, Callback<ModoBaseJson> callback) {
        // The body is a default-constructed AccountBean, and the stored session token is passed
        // with it.
        getService(context)
                .getAccount(new AccountBean(), ModoUtil.getToken())
                .enqueue(callback);

    }

    public void clientLog(Context context, String packageName, Callback<ModoBaseJson> callback) {
        // Only packageName is set on the bean, so every other field keeps its default.
        CountryBean bean = new CountryBean();
        bean.packageName = packageName;
        getService(context).clientLog(bean)
                .enqueue(callback);
    }

    public void track(Context context, String eventName, String data, String appId, Callback<ModoBaseJson> callback) {
        // Delegates with an empty token, which the other overload replaces with the stored session
        // token.
        track(context, eventName, data, "", appId, callback);
    }

    public void track(Context context, String eventName, String data, String token, String appId, Callback<ModoBaseJson> callback) {

        // TextUtils.isEmpty is true for both null and "", so either case falls back to
        // ModoUtil.getToken().
        if (TextUtils.isEmpty(token)) {
            token = ModoUtil.getToken();
        }
        getService(context)
                .track(
                        new TrackBean(appId, ModoMainActivity.getDeviceId(context), eventName, data),
                        token
                )
                .enqueue(callback);

    }

    public void push(Context context, String deviceToken, Callback<ModoBaseJson> callback) {
        // Only the device token goes into the bean, and the session token is read from ModoUtil.
        getService(context).push(new PushMessageBean(deviceToken), ModoUtil.getToken())
                .enqueue(callback);
    }

    public void addRoleLogin(Context context, String deviceId, String userId, String roleName, String unionId,
                             String roleServer, String loginType, String packageName, Callback<ModoBaseJson> callback) {
        getService(context)
                .addRoleLogin(
                        new AddRoleLoginBean(deviceId, userId, roleName, unionId, roleServer, loginType, packageName),
                        ModoUtil.getToken()
                )
                .enqueue(callback);
    }

    public void loginByAppId(Context context, String appId, String platform, long clid, String version, String deviceId, String token,
                             Callback<TokenCheckModel> callback) {
        // The caller supplies platform, clid and version here, instead of the class constant and
        // the literal used elsewhere.
        LoginAppIdBean bean = new LoginAppIdBean(appId, platform, clid, version, deviceId);


        Call<TokenCheckModel> call = getService(context).loginByAppId(bean, token);
        // call.request() builds the request so its body can be logged, and the same call is then
        // enqueued.
        Log.d("TAG", "loginByAppId: " + call.request().body());
        call.enqueue(callback);
    }

    //记录 Facebook 绑定结果
    public void recordFbBind(Context context, String thirdAppId, String thirdOpenId, String isOk, int recordFlag, Callback<ModoBaseJson> callback) {
        // The JSON carries the lowercase literal "android" as platform and "Facebook" as
        // thirdPlatform. isOk is sent under the key result and recordFlag under recordType.
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", ModoUtil.getToken());
            obj.put("appId", ModoUtil.getAppid());
            obj.put("thirdAppId", thirdAppId);
            obj.put("thirdOpenId", thirdOpenId);
            obj.put("result", isOk);
            obj.put("platform", "android");
            obj.put("thirdPlatform", "Facebook");
            obj.put("recordType", recordFlag);
            obj.put("phoneModel", CommonUtil.getPhoneModel());
            obj.put("osVersion", CommonUtil.getSystemVersion());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody req = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), obj.toString());
        getService(context).recordFbBind(req)
                .enqueue(callback);
    }

    //Facebook 绑定请求接口
    public void fbBind(Context context, String accessToken, String openId,
                       Callback<ModoBaseJson> callback) {

        JSONObject obj = new JSONObject();
        try {
            // openId is sent under the key facebookUserId, together with the stored app id and
            // session token.
            obj.put("facebookUserId", openId);
            obj.put("appId", ModoUtil.getAppid());
            obj.put("token", ModoUtil.getToken());
            obj.put("accessToken", accessToken);
            obj.put("phoneModel", CommonUtil.getPhoneModel());
            obj.put("osVersion", CommonUtil.getSystemVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody req = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), obj.toString());

        getService(context).fbBind(req)
                .enqueue(callback);

    }

    //查询消息开关
    public void queryMessageSwitch(Context context, String version, Callback<ModoBaseJson> callback) {
        // The version comes from the caller, not from the literal used by the other requests.
        VersionBean bean = new VersionBean(version);
        getService(context).queryMessageSwitch(bean)
                .enqueue(callback);

    }

    //上传客户端日志
    public void uploadClientLog(Context context, String json, Callback<ModoBaseJson> callback) {
        // The json text is passed to the service as a String and is not wrapped in a RequestBody
        // here.
        getService(context).uploadClientLog(json)
                .enqueue(callback);

    }

    public void commonReport(Context context, CommonBean bean, Callback<ModoBaseJson> callback) {
        getService(context).commonReport(bean)
                .enqueue(callback);
    }

    public void reportEvent(Context context, ReportEventBean bean, Callback<ModoBaseJson> callback) {
        // The second argument marks network request events. An event key of "network_request"
        // sends type "1", while any other key, null included, sends "0".
        String type = "0";
        if ("network_request".equals(bean.getEvent_key())) {
            type = "1";
        }
        getService(context).reportEvent(bean, type)
                .enqueue(callback);
    }


    //上传订单
    public void uploadPayOrder(Context context, String platformOrderId,
                               String outTradeNo, String subject,
                               String currency, ArrayList<OrderBean> list,
                               Callback<UploadPayOrderModel> callback) {
        // The order items are wrapped in one bean with the order ids, subject and currency, and
        // the stored session token is passed with it.
        GooglePayUploadOrderBean bean = new GooglePayUploadOrderBean(platformOrderId, outTradeNo, subject, currency, list);

        getService(context).uploadPayOrde(bean, ModoUtil.getToken())
                .enqueue(callback);


    }

}
