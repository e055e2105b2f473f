/*
 * Declares the SDK backend's HTTP endpoints as Retrofit calls that return typed response models.
 * They cover config, login by several providers, binding, device reporting, token checks,
 * payments, and role and event reporting. Many features appear twice: an older query-parameter
 * form, and an RN form whose path usually gains a /user, /pay or /account prefix. Retrofit leaves
 * a null boxed query value, such as Integer area or Long timestamp, out of the URL, while
 * primitive int parameters such as clid are always sent. Both form-encoded methods carry the
 * password as their one @Field, which Retrofit needs because it rejects a form-encoded method with
 * no fields.
 */
package com.lorriria.sdk.http;

import com.lorriria.driverlibrary.bean.ModoConfigBean;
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

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service for the SDK backend. Each method only builds a Call, and nothing is sent until
 * it is executed or enqueued. The RN variants send a JSON body with the token in a "token" header.
 * The older methods pass the token and other values as query parameters, and an account
 * password in a form body.
 */
public interface ModoLoginService {

    /*****
     * 获取本地配置
     ****/
    @POST("/game/config/query")
    Call<ModoConfigBean> queryConfig(@Query("platform") String platform, @Query("appId") String appId,
            @Query("version") String version, @Query("area") Integer areaId, @Query("clid") int clid);

    /**
     * Same config lookup as queryConfig, but every input travels inside the ConfigBean body. That
     * body is encoded by whichever converter the Retrofit instance registers, not by this
     * interface.
     */
    @Headers("Content-Type:application/json")
    @POST("/user/config/query")
    Call<ModoConfigBean> queryConfigRN(@Body ConfigBean configBean);

    /*****
     * 匿名登陆
     */
    @POST("/user/register/anonymous")
    Call<ModoBaseJson<ModoUserinfo>> anonymous(@Query("platform") String platform, @Query("pkVersion") String pkVersion,
            @Query("appId") String appId, @Query("clid") int clid, @Query("deviceId") String deviceId);

    /*****
     * facebook 登陆
     */
    @POST("/user/login/facebook")
    Call<ModoBaseJson<ModoUserinfo>> fbLogin(@Body RequestBody body);

    /*****
     * facebook绑定
     */
    @POST("/user/facebook/bind")
    Call<ModoBaseJson> fbBind(@Body RequestBody body);

    /*****
     * facebook 查询绑定
     */
    @POST("/user/facebook/is/bind")
    Call<ModoBaseJson> querryFbBind(@Body RequestBody body);

    /**
     * Takes no body at all; the server identifies the user only from the token header, unlike
     * querryFbBind, which sends a caller-built RequestBody.
     */
    @Headers("Content-Type:application/json")
    @POST("/user/bind/query")
    Call<ModoBaseJson> querryFbBindRN(@Header("token")String token);

    /**
     * The caller builds the RequestBody, including its media type, so this declaration fixes
     * neither the format nor the fields of the record.
     */
    @POST("/user/third/bind/record")
    Call<ModoBaseJson> recordFbBind(@Body RequestBody body);

    /*****
     * acount 登陆
     */
    @FormUrlEncoded
    @POST("/user/login/username/limitByDevice")
    Call<ModoBaseJson<ModoUserinfo>> loginByAccount(@Query("platform") String platform,
                                                    @Query("pkVersion") String pkVersion, @Query("username") String username,
                                                    @Field("password") String password, @Query("appId") String appId, @Query("clid") int clid,
                                                    @Query("deviceId") String deviceId);

    /*****
     * acount 注册
     */
    @FormUrlEncoded
    @POST("/user/register/username/limitByDevice")
    Call<ModoBaseJson<ModoUserinfo>> registerByAccount(@Query("platform") String platform,
                                                       @Query("pkVersion") String pkVersion, @Query("username") String username,
                                                       @Field("password") String password, @Query("appId") String appId, @Query("clid") int clid,
                                                       @Query("deviceId") String deviceId);

    /*****
     * 手机登录
     */
    @POST("/common/smscode/send")
    Call<ModoBaseJson> sendSms(@Query("platform") String platform, @Query("pkVersion") String pkVersion,
            @Query("phone") String phone, @Query("appId") String appId);

    /**
     * The code query value is the one requested through sendSms. The phone number, code and state
     * all go in the URL, not in a body.
     */
    @POST("/user/login/phone")
    Call<ModoBaseJson<ModoUserinfo>> loginByPhone(@Query("platform") String platform,
            @Query("pkVersion") String pkVersion, @Query("phone") String phone, @Query("code") String code,
            @Query("appId") String appId, @Query("state") String state, @Query("clid") int clid);

    /*****
     * google登录
     */
    @POST("/game/config/rsa/obtain")
    Call<ModoBaseJson<GoogleInitModel>> googleInit(@Query("appId") String appId, @Query("platform") String platform);

    /**
     * Reuses ConfigBean, the body type of queryConfigRN, but hits the /user path instead of the
     * /game path used by googleInit. Both return a GoogleInitModel wrapped in ModoBaseJson.
     */
    @Headers("Content-Type:application/json")
    @POST("/user/config/rsa/obtain")
    Call<ModoBaseJson<GoogleInitModel>> googleInitRN(@Body ConfigBean configBean);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root. The result matches the other endpoints only when the base URL has no
     * path segment. Profile fields such as email and headImg are sent as query values.
     */
    @POST("user/login/google")
    Call<ModoBaseJson<ModoUserinfo>> googleLogin(@Query("appId") String appId, @Query("platform") String platform,
            @Query("pkVersion") String pkVersion, @Query("id") String id, @Query("nickName") String nickName,
            @Query("email") String email, @Query("headImg") String headImg, @Query("clid") int clid);

    /*****
     * wx登录
     */
    @POST("/user/login/wechat")
    Call<ModoBaseJson<ModoUserinfo>> wxLogin(@Query("platform") String platform, @Query("pkVersion") String pkVersion,
            @Query("appId") String appId, @Query("gender") String gender, @Query("headUrl") String headUrl,
            @Query("nickname") String nickname, @Query("openid") String openid, @Query("unionId") String unionId,
            @Query("clid") int clid);

    /*****
     * 上传设备
     */
    @POST("/device/add")
    Call<ModoBaseJson> postDevice(@Query("appId") String appId, @Query("platform") String platform,
            @Query("pkVersion") String pkVersion, @Query("token") String token, @Query("clid") int clid,
            @Query("deviceId") String deviceId, @Query("deviceToken") String deviceToken);

    /**
     * Moves the appId, device id and device token values that postDevice sends as query parameters
     * into a DeviceBean body. The token moves into a header.
     */
    @Headers("Content-Type:application/json")
    @POST("/user/device/add")
    Call<ModoBaseJson> postDeviceRN(@Body DeviceBean deviceBean, @Header("token")String token);

    /*****
     * 统计激活接口
     */
    @POST("/device/active")
    Call<ModoBaseJson> deviceActive(@Query("appId") String appId, @Query("platform") String platform,
            @Query("pkVersion") String pkVersion, @Query("clid") int clid, @Query("deviceId") String deviceId);
    /**
     * Sends the same DeviceBean type as postDeviceRN. Unlike deviceActive, which takes no token,
     * this variant also sends the token header, so activation is tied to a session here.
     */
    @Headers("Content-Type:application/json")
    @POST("/user/device/active")
    Call<ModoBaseJson> deviceActiveRN(@Body DeviceBean deviceBean,@Header("token")String token);


    /*****
     * 拉较正窗
     */
    @Headers("Content-Type: application/json")
    @POST("/account/login/byAppId")
    Call<TokenCheckModel> loginByAppId(@Body LoginAppIdBean loginAppIdBean, @Header("token") String token);

    /*****
     * token校验
     */
    @POST("/user/token/verify")
    Call<TokenCheckModel> tokenCheck(@Query("token") String token);

    /**
     * Carries only the token header, with no body and no fixed Content-Type. The result is parsed
     * straight into TokenCheckModel rather than into a ModoBaseJson wrapper.
     */
    @POST("/account/token/verify")
    Call<TokenCheckModel> tokenCheckRN(@Header("token")String token);

    @POST("/account/v2/token/verify")
    Call<TokenCheckModel> tokenCheckV2RN(@Body RequestTokenBean requestTokenBean,@Header("token")String token);

    /*****
     * push
     */
    @Headers("Content-Type:application/json")
    @POST("/user/event/token")
    Call<ModoBaseJson> push(@Body PushMessageBean pushMessageBean, @Header("token")String token);

    /*****
     * auth
     */
    @POST("/user/name/auth")
    Call<ModoBaseJson> auth(@Query("platform") String platform, @Query("pkVersion") String pkVersion,
            @Query("token") String token, @Query("cardName") String userName, @Query("cardNo") String cardId);

    /*****
     * 查询原因
     */
    @Headers("Content-Type: application/json")
    @POST("/user/message/switch")
    Call<ModoBaseJson> queryMessageSwitch(@Body VersionBean version);

    /*****
     * 查询订单
     */
    @POST("/order/success/google")
    Call<GooglePayModel> googlePaySuccess(@Query("orderUuid") String orderUuid,
            @Query("mSignature") String mSignature, @Body RequestBody data);

    /**
     * Sends the purchase data as a GooglePlayBean body and the token as a header. The older form
     * splits orderUuid and mSignature into query values and passes the rest as a raw body.
     */
    @Headers("Content-Type:application/json")
    @POST("/pay/order/success/google")
    Call<GooglePayModel> googlePaySuccessRN(@Body GooglePlayBean googlePlayBean,@Header("token")String token);

    /**
     * Sends only a caller-built RequestBody, with no token, order id or signature parameters.
     * Anything the server needs must therefore already be inside that body.
     */
    @POST("/order/success/google/v2")
    Call<GooglePayModel> paySuccess(@Body RequestBody data);

    /*****
     * 上传日志
     */
    @POST("/pack/clientLog")
    Call<ModoBaseJson> clientLog(@Body CountryBean countryBean);

    /**
     * The body is a String, and how it is written depends on the registered converter. A scalars
     * converter sends it unchanged, while a JSON converter would wrap it as a JSON string literal.
     * The Content-Type header is fixed to application/json either way.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/client/log")
    Call<ModoBaseJson> uploadClientLog(@Body String json);

    /*****
     * google支付
     */
    @POST("/pay/google")
    Call<GoogleOrderModel> googleOrderInit(@Query("appId") String appId, @Query("token") String token,
            @Query("ucOrderId") String ucOrderId);

    /**
     * Replaces googleOrderInit's appId, token and ucOrderId query values with a
     * GoogleOrderInitBean body plus a token header. No Content-Type header is fixed here.
     */
    @POST("/pay/order/init/google")
    Call<GoogleOrderModel> googleOrderInitRN(@Body GoogleOrderInitBean googleOrderBean,@Header("token")String token);

    /****
     * 水星支付
     */
    @POST("/order/init")
    Call<OrderInitModel> orderInit(@Query("appid") String appId, @Query("openid") String openid,
            @Query("cpOrderId") String cpOrderId, @Query("orderAmount") String orderAmount,
            @Query("currency") String currency, @Query("timestamp") Long timestamp,
            @Query("notifyUrl") String notifyUrl, @Query("orderName") String orderName,
            @Query("signature") String signature, @Query("token") String token, @Query("pkVersion") String pkVersion,
            @Query("area") int area, @Query("platform") String platform, @Query("clid") Long clid,
            @Query("imei") String imei, @Query("androidId") String androidId, @Query("gpsAdid") String gpsAdid,
            @Query("ip") String ip, @Query("osVersion") String osVersion, @Query("deviceType") String deviceType);

    /**
     * Replaces the 20 query parameters of orderInit with one OrderInitBean body and moves the
     * token into a header. Note that orderInit spells its query key "appid" in lower case, while
     * most other methods use "appId".
     */
    @Headers("Content-Type:application/json")
    @POST("/pay/order/init")
    Call<OrderInitModel> orderInitRN(@Body OrderInitBean orderInitBean,@Header("token")String token);

    /**
     * Reports a role as a RoleBean body with the token in a header. The older addRole below
     * instead puts roleId, roleTime, token and the other values in the URL.
     */
    @Headers("Content-Type:application/json")
    @POST("/user/report/role")
    Call<ModoBaseJson> addRoleRN(@Body RoleBean roleBean,@Header("token")String token);




    /*****
     * 上报角色
     */
    @POST("/role/add")
    Call<ModoBaseJson> addRole(@Query("appId") String appId, @Query("roleId") String roleId,
                               @Query("pkVersion") String pkVersion, @Query("clid") int clid, @Query("roleTime") String roleTime,
                               @Query("token") String token, @Query("platform") String platform);

    /**
     * Although the parameter is named roleBean, this posts an AddRoleLoginBean to the device
     * login-record path, together with the token header.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/device/login/record/add")
    Call<ModoBaseJson> addRoleLogin(@Body AddRoleLoginBean roleBean, @Header("token")String token);

    /*****
     * 查询用户信息
     */
    @Headers("Content-Type:application/json")
    @POST("/user/info/get")
    Call<ModoBaseJson> getAccount(@Body AccountBean accountBean,@Header("token")String token);

    /*****
     * 上传订单信息
     */
    @Headers("Content-Type:application/json")
    @POST("/pay/order/google/uploadPayOrder")
    Call<UploadPayOrderModel> uploadPayOrde(@Body GooglePayUploadOrderBean googlePayUploadOrderBean,@Header("token")String token);

    /**
     * Sends no token, so the attribute report relies only on the contents of the CommonBean body.
     */
    @Headers("Content-Type:application/json")
    @POST("/user/bi/report/attr")
    Call<ModoBaseJson> commonReport(@Body CommonBean commonBean);

    /**
     * Sends a header named netRequest instead of token. Retrofit omits a header whose value is
     * null, so passing null sends the event with no extra header.
     */
    @Headers("Content-Type:application/json")
    @POST("/user/bi/report/event")
    Call<ModoBaseJson> reportEvent(@Body ReportEventBean reportEvent,@Header("netRequest")String netRequest);

    /**
     * Posts a TrackBean body with the token header. The response is only the generic ModoBaseJson
     * wrapper.
     */
    @Headers("Content-Type:application/json")
    @POST("/user/event/track")
    Call<ModoBaseJson> track(@Body TrackBean trackBean,@Header("token")String token);
}
