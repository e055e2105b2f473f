/*
 * Receives string messages from React Native JavaScript and routes them by the JSON "event" field.
 * sendMessage parses the message once. Third-party login or bind requests get an immediate
 * network-error reply when the device is offline. The app_page event records the current page for
 * tracking. Every other event is forwarded as the raw string over EventBus for native subscribers.
 * Replies go back to JavaScript through NativeToRNModule.sendMsg with the ReactContext kept from
 * the constructor.
 */
package com.lorriria.sdk.rn;

import android.os.Message;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lorriria.sdk.R;
import com.lorriria.sdk.bean.PageBean;
import com.lorriria.sdk.bean.RNBean;
import com.lorriria.sdk.bean.TimeOutBean;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.http.BaseHttp;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class RNToNativeModule extends ReactContextBaseJavaModule {
    private static final String EVENT_PAGE = "app_page";//页面埋点
    private ReactContext mReactContext;

    public RNToNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact name, so renaming it breaks every call from
        // the script side.
        return "RNToNativeTool";
    }


    /**
     * @RN 消息发送
     * @param message
     */
    @ReactMethod
    public void sendMessage(String message, Promise promise) {
        try {
            JsonParser parser = new JsonParser();
            JsonObject json = parser.parse(message).getAsJsonObject();
            // A message that is not a JSON object, or has no "event" field, throws here; the catch
            // below only logs it, so nothing is dispatched.
            String event = json.get("event").getAsString();
            if(isThirdLogin(event) && !BaseHttp.isNetworkConnected(mReactContext)){
                responseNoNet(event);
            }else if(EVENT_PAGE.equals(event)){//埋点页面
                setRNCurPage(message);
            }else {
                // Everything not handled locally goes to EventBus as a Message with what 7 and the
                // untouched JSON string, so subscribers must parse it themselves.
                Message msg = Message.obtain();
                msg.what = 7;
                msg.obj = message;
                EventBus.getDefault().post(msg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 设置RN当前界面
     * @param message
     */
    private void setRNCurPage(String message){
        Type type = new TypeToken<RNBean<PageBean>>(){}.getType();
        RNBean<PageBean>  bean = new Gson().fromJson(message,type);
        PageBean data = bean.data;
        // A missing data object or an empty page name leaves the tracked page unchanged.
        if(data != null && !TextUtils.isEmpty(data.page) ){
            ModoUtil.setTrackPage(data.page);
        }
    }

    /**
     * 无网络响应
     * @param event
     */
    private void responseNoNet(String event) {
        WritableMap outParamsmap = Arguments.createMap();
        outParamsmap.putString("event",event);
        outParamsmap.putString("status", mReactContext.getResources().getString(R.string.net_error));
        NativeToRNModule.sendMsg(mReactContext,outParamsmap);
    }

    /**
     * 是第三方登录或绑定事件
     * @param event
     * @return
     */
    private boolean isThirdLogin(String event) {
        // Matching uses contains, so any event name that includes one of these fragments, such as
        // a longer name like fbBindResult, also counts as a login or bind request.
        if(event.contains("requestFbData") || event.contains("requestLineData")
                || event.contains("requestTwitterData") || event.contains("requestWechatData")
                || event.contains("fbBind") || event.contains("lineBind")
                || event.contains("twitterBind")|| event.contains("wechatBind")){
            return true;
        }
        return false;
    }

    /**
     * @RN 开启计时器
     * @param event
     */
    private void startCounter(String message,String event,boolean isNeedLoading) {
        try{
            // Only the timeOut event carries its own duration; a parse failure here is logged and
            // the timer below still starts with the previously set TIME_OUT.
            if("timeOut".equals(event)){
                Type type = new TypeToken<RNBean<TimeOutBean>>(){}.getType();
                RNBean<TimeOutBean>  bean = new Gson().fromJson(message,type);
                RNResponseTimer.TIME_OUT = bean.data.time;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            RNResponseTimer.startCounter(mReactContext,event,isNeedLoading);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
