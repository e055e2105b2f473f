/*
 * Shows the user-center page in a WebView with JavaScript and DOM storage on. UserCenterJs is
 * bridged to the page as "userCenterJs". The close callback moves from the static slot into the
 * instance in onCreate, and onDestroy runs it. onDestroy also unregisters the bridge from
 * EventBus. The static close lets the bridge finish the screen from the page's thread.
 */
package com.lorriria.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorriria.sdk.R;
import com.lorriria.sdk.callback.OpenCenterCallback;
import com.lorriria.sdk.javascript.UserCenterJs;

import org.greenrobot.eventbus.EventBus;

/**
 * The user-center web page; its JS reaches native through UserCenterJs ("userCenterJs").
 * The callback's close() runs when the screen goes away.
 */
public class ModoUserCenterWebviewActivity extends ModoBasicActivity {
    private static final String URL = "url";
    /**
     * Handover slot between open and onCreate, cleared there so a later screen does not run this
     * caller's close.
     */
    private static OpenCenterCallback mCallback;
    private OpenCenterCallback mCloseCallback;
    private UserCenterJs mUserCenterJs;

    public static void open(Context context, String url, OpenCenterCallback callback) {
        mCallback = callback;
        Intent intent = new Intent(context, ModoUserCenterWebviewActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    /**
     * Called from the page's JS thread too.
     */
    public static void close(Activity activity) {
        if (activity != null) {
            // JavaScript-interface calls arrive on a WebView background thread, so finish is
            // posted to the UI thread.
            activity.runOnUiThread(activity::finish);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCloseCallback = mCallback;
        mCallback = null;
        // The layout must contain a WebView with id pay_wb.
        setContentView(R.layout.modo_activity_pay_web);
        WebView webView = findViewById(R.id.pay_wb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        mUserCenterJs = new UserCenterJs(this, this, webView);
        webView.addJavascriptInterface(mUserCenterJs, "userCenterJs");
        // The url passed to open; it is null if the screen was started without it.
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // UserCenterJs registers itself on EventBus and never unregisters
        EventBus.getDefault().unregister(mUserCenterJs);
        // Runs whether the page, the back key or the system closed the screen.
        if (mCloseCallback != null) {
            mCloseCallback.close();
        }
    }
}
