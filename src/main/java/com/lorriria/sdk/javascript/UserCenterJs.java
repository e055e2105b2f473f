/*
 * Links the user-center WebView page to native code. The page calls the @JavascriptInterface
 * methods to switch account, start real-name authentication or close the screen. In the other
 * direction, Message events received from EventBus reload the page or call back into its script.
 * The constructor registers the instance with the default EventBus, so events arrive as soon as it
 * is built. EventBus would throw if the same instance were registered twice.
 */
package com.lorriria.sdk.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorriria.sdk.activity.ModoRealNameAuthenActivity;
import com.lorriria.sdk.activity.ModoUserCenterWebviewActivity;
import com.lorriria.sdk.bean.ModoUserinfo;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户中心的JS调用
 */
public class UserCenterJs {

    private Context mContext;
    private Activity mActivity;
    private WebView mWebview;

    /**
     * MAIN thread mode makes EventBus deliver on the UI thread whatever thread posted the event.
     * That matters because every branch here calls WebView methods, which must run on that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(Message msg) {
        switch (msg.what) {
        // 切换账号后重新加载用户中心
        case 100003:
            // Passing false clears only the in-memory cache and keeps disk files. Clearing the
            // history on the next line stops the back key from returning to the previous account's
            // page.
            mWebview.clearCache(false);
            mWebview.clearHistory();
            // Assumes msg.obj is a ModoUserinfo. Any other type throws ClassCastException here,
            // and a null obj fails at getToken below.
            ModoUserinfo userinfo = (ModoUserinfo) msg.obj;
                // Rebuilds the user-center URL with the new token as a plain query value. The
                // remaining values come from ModoUtil, apart from a fixed version string.
                mWebview.loadUrl(
                        ModoUtil.getBaseUrl() + "usercenter/to/page?appid=" +
                                ModoUtil.getAppid()
                                + "&token=" + userinfo.getToken() + "&platform=Android" + "&clid=" + ModoUtil.getClid() + "&version=v2.6.1" + "&area=" + ModoUtil.getmArea());
            break;
        // 实名认证完成
        case 100004:
            // Calls the page's authCallback function with 1 to tell it real-name authentication
            // has finished.
            mWebview.loadUrl("javascript:authCallback(1)");
            break;
        default:
            break;
        }
    }

    public UserCenterJs(Context context, Activity activity, WebView webview) {
        this.mContext = context;
        this.mActivity = activity;
        this.mWebview = webview;
        EventBus.getDefault().register(this);
    }

    /***** JS调用 ********/
    /**
     * 切换账号
     */
    @JavascriptInterface
    public void swithAccount() {
        // Acts only when a switch callback is set; otherwise the call does nothing and the user
        // center stays open.
        if (ModoUtil.getSwithCallback() != null) {
            // The flag is written before the event is posted, so any subscriber that reads it
            // while handling message 6 already sees "1".
            SPUtil.getInstance(mContext).putString("isSwitchAccount", "1");
            Message msg = Message.obtain();
            msg.what = 6;
            EventBus.getDefault().post(msg);
            ModoUserCenterWebviewActivity.close(mActivity);
        }
    }

    /**
     * 实名认证
     */
    @JavascriptInterface
    public void certification() {
        // Only starts the authentication screen. The page is told the result later through the
        // case 100004 event.
        ModoRealNameAuthenActivity.open(mContext);
    }

    /**
     * 关闭用户中心
     */
    @JavascriptInterface
    public void close() {
        ModoUserCenterWebviewActivity.close(mActivity);
    }
    /***** JS调用 end ********/

}
