/*
 * Starts WeChat authorization, receives WeChat's answer as an intent to this activity, and trades
 * the returned code for a token with an HTTP GET on an OkHttp background call. Both static entry
 * points share one lazily created IWXAPI registered with APP_ID. Every result leaves as an android
 * Message on the default EventBus. The activity finishes as soon as an answer is handled, so it
 * never shows anything.
 */
package com.melleno.ysl.global.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.melleno.ysl.global.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat sign-in. WeChat answers in this activity; the code is traded for the token JSON (openid,
 * access_token, unionid), posted as EventBus 100009. Any failure posts 100010 with its text.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    // Placeholders like the wechatId the RN screens send.
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final int EVENT_WECHAT_TOKEN = 100009;
    private static final int EVENT_WECHAT_FAIL = 100010;
    /**
     * Created from the first context passed in and then shared by wxLogin and this activity.
     */
    private static IWXAPI mApi;

    public static IWXAPI getIWXAPIInstance(Context context) {
        if (mApi == null) {
            // Registration runs only when the instance is first created.
            mApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
            mApi.registerApp(APP_ID);
        }
        return mApi;
    }

    public static void wxLogin(Activity activity, IWXAPI api) {
        // Without the WeChat app no request is sent, and the failure is posted at once with the
        // localized text.
        if (!api.isWXAppInstalled()) {
            post(EVENT_WECHAT_FAIL, activity.getString(R.string.wechat_not_install));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The state is sent along but never read in onResp.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WeChat delivers its answer in the launching intent; handleIntent parses it and calls
        // onReq or onResp.
        getIWXAPIInstance(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when the activity is reused.
        setIntent(intent);
        getIWXAPIInstance(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth answer carries a code. A user cancel posts 100010 with
        // cancel, and any other failure or response type posts failed.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            requestToken(((SendAuth.Resp) resp).code);
        } else {
            post(EVENT_WECHAT_FAIL, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "cancel" : "failed");
        }
        // Finishes at once; the token exchange continues on OkHttp's thread, and requestToken is
        // static, holding no reference to the activity.
        finish();
    }

    private static void requestToken(String code) {
        // Builds the authorization_code grant request from the app id, the secret and the code
        // WeChat returned.
        String url = TOKEN_URL + "?appid=" + APP_ID + "&secret=" + APP_SECRET + "&code=" + code
                + "&grant_type=authorization_code";
        new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the exception message is posted; a missing message becomes
                // the text null through String.valueOf.
                post(EVENT_WECHAT_FAIL, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject json = new JSONObject(body);
                    // A body with access_token is passed on whole as the raw JSON string. An error
                    // body is read for errmsg, and failed is posted when it has none.
                    if (json.has("access_token")) {
                        post(EVENT_WECHAT_TOKEN, body);
                    } else {
                        post(EVENT_WECHAT_FAIL, json.optString("errmsg", "failed"));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "token answer " + body, e);
                    post(EVENT_WECHAT_FAIL, "failed");
                }
            }
        });
    }

    /**
     * The same event shape as the other EventBus posts: what is the event number and obj the
     * payload.
     */
    private static void post(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        EventBus.getDefault().post(message);
    }
}
