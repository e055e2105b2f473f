/*
 * Declares the Retrofit endpoints of the pack service. Each is a POST to a path relative to the
 * base URL that PackInitHttp gives its Retrofit builder. Bean bodies are turned into JSON by the
 * Gson converter, while reportEventObject takes a ready-made RequestBody that is sent as built.
 */
package com.melleno.ysl.global.http;

import com.lorriria.driverlibrary.bean.InitBean;
import com.lorriria.driverlibrary.bean.PackGameInfoBean;
import com.melleno.ysl.global.bean.BaseJson;
import com.melleno.ysl.global.bean.PackInitBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Each method returns a Call that PackInitHttp enqueues. packInit and queryGameInfo parse the
 * response into InitBean, and the two config queries hand back the raw body.
 */
public interface PackService {
    /**
     * 游戏初始化
     */
    @Headers("Content-Type:application/json")
    @POST("pack/init")
    Call<InitBean> packInit(@Body PackInitBean packInitBean);

    /**
     * 查询游戏信息
     */
    @Headers("Content-Type:application/json")
    @POST("pack/queryGameInfo")
    Call<InitBean> queryGameInfo(@Body PackGameInfoBean body);

    /**
     * 更新运营参数
     */
    @Headers("Content-Type:application/json")
    @POST("pack/queryAppConfig")
    Call<ResponseBody> queryAppConfig(@Body PackInitBean packInitBean);

    /**
     * 更新活动配置信息
     */
    @Headers("Content-Type:application/json")
    @POST("pack/queryPackageConfig")
    Call<ResponseBody> queryPackageConfig(@Body PackInitBean packInitBean);

    /**
     * 事件上报
     */
    @Headers("Content-Type:application/json")
    @POST("pack/report")
    Call<BaseJson> reportEventObject(@Body RequestBody body);
}
