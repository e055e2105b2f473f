/*
 * Shows a customer-service web page in a WebView, taking the URL from the starting intent and
 * loading every link inside the same view. The page can call customerJs.close() to end the
 * activity. When the activity was started through openV2, closing by that bridge, by the back key
 * or by the offline toolbar button also returns RESULT_OK to the caller. File uploads requested by
 * the page start a picker activity, and onActivityResult hands the picked Uri back through the
 * callback stored for that request code. Network state is read once in onCreate and decides only
 * whether the close toolbar appears while resources load.
 */
package com.lorriria.sdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lorriria.driverlibrary.util.NetWorkUtil;
import com.lorriria.sdk.AndroidBug5497Workaround;
import com.lorriria.sdk.R;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.util.ToastUtil;

public class ModoConversationWebviewActivity extends ModoBasicActivity {
    public static final String URL = "url";
    public static final int REQUEST_SELECT_FILE = 100;

    private WebView mWebView;
    private String mUrl;
    /**
     * Starts true and is then set from NetWorkUtil, where a value above 0 counts as connected.
     */
    private boolean connectState = true;

    /**
     * Single-Uri callback filled by the openFileChooser variants and answered under
     * FILECHOOSER_RESULTCODE.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-Uri callback filled by onShowFileChooser and answered under REQUEST_SELECT_FILE; at
     * most one is held at a time.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private static final int FILECHOOSER_RESULTCODE = 2;
    private static final String EXTRA_IS_RN = "extra_is_rn";

    /**
     * True only when started by openV2; it decides whether closing sets RESULT_OK.
     */
    private boolean isRN = false;

    /**
     * Plain start with no result expected, so isRN stays false and RESULT_OK is never set.
     */
    public static void open(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, ModoConversationWebviewActivity.class);
        intent.putExtra("url", url);

        context.startActivity(intent);
    }

    /**
     * Starts for a result with REQUEST_CODE_FOR_CONVERSATION_WEBVIEW, so the caller's
     * onActivityResult sees RESULT_OK when the page is closed.
     */
    public static void openV2(Activity context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, ModoConversationWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra(EXTRA_IS_RN, true);

        context.startActivityForResult(intent, REQUEST_CODE_FOR_CONVERSATION_WEBVIEW);
    }

    public static final int REQUEST_CODE_FOR_CONVERSATION_WEBVIEW = 0x1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modo_activity_pay_web);
        ModoUtil.setTrackPage("customer_service_page");

        init();
        // Bar styling applies only on notch screens; other devices keep the bars from the theme.
        if (ImmersionBar.hasNotchScreen(this)) {
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .statusBarColor(R.color.modo_white)
                    .navigationBarEnable(true) //是否可以修改导航栏颜色，默认为true
                    .navigationBarColor(R.color.modo_white)
                    .navigationBarWithKitkatEnable(true) //是否可以修改安卓4.4和emui3.1手机导航栏颜色，默认为true
                    .navigationBarWithEMUI3Enable(true) //是否可以修改emui3.x手机导航栏颜色，默认为true
                    .init();
        }
        // Read after init has started loading. The offline check in onLoadResource uses this one
        // value, so later network changes are not picked up.
        connectState = NetWorkUtil.getNetworkState(this) > 0;
    }

    /**
     * 初始化
     */
    private void init() {
        final Intent intent = getIntent();
        mUrl = intent.getStringExtra(URL);
        isRN = intent.getBooleanExtra(EXTRA_IS_RN, false);
        mWebView = findViewById(R.id.pay_wb);

        final ViewParent rootView = mWebView.getParent();
        // The WebView's parent stops applying system-window insets on KitKat and newer.
        if (null != rootView && (rootView instanceof View) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((View) rootView).setFitsSystemWindows(false);
        }
        // An empty URL ends the activity before any WebView setup. mWebView is already found, so
        // onDestroy can still use it.
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtil.showMsg(this, getResources().getString(R.string.modo_address_null));
            finish();
            return;
        }
        //修复webview输入框显示和软件盘遮挡问题
        AndroidBug5497Workaround.assistActivity(this);

        mWebView.loadUrl(mUrl);

        //覆盖WebView默认通过第三方浏览器或系统浏览器打开网页的行为，使网页用WebView打开
        mWebView.setWebViewClient(new MyWebviewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        final WebSettings webSettings = mWebView.getSettings();
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        //开启DOM存储
        webSettings.setDomStorageEnabled(true);
        //运行JavaScript代码
        webSettings.setJavaScriptEnabled(true);
        //设置web字体的大小
        webSettings.setTextZoom(100);
        //不保存秘密
        webSettings.setSavePassword(false);

        // Page scripts can reach only close(), as customerJs.close().
        mWebView.addJavascriptInterface(new AndroidJs(), "customerJs");

        // 解决 Accessibility 漏洞
        mWebView.removeJavascriptInterface("searchBoxjavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            // resumeTimers resumes JavaScript timers for every WebView in the process, not only
            // this one.
            mWebView.resumeTimers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the page's finishAndriodPage function as the activity is torn down; after an empty
        // URL no page was loaded to handle it.
        mWebView.loadUrl("javascript:finishAndriodPage()");
    }

    class AndroidJs {

        /**
         * Called from page JavaScript. RESULT_OK is set only for openV2 starts, and the activity
         * finishes in either case.
         */
        @JavascriptInterface
        public void close() {
            if (isRN) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Follows the same result rule as the close bridge.
        if (isRN) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    public class MyWebChromeClient extends WebChromeClient {

        //android 5.0以上版本
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // An earlier request that is still pending is answered with null first, so the page is
            // not left waiting on it.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePathCallback;

            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, REQUEST_SELECT_FILE);

            } catch (ActivityNotFoundException e) {
                // With no picker available the callback is dropped, and returning false tells
                // WebView that no chooser was shown.
                uploadMessage = null;
                Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        /**
         * Each variant ignores the requested accept type and opens a chooser for any openable
         * content.
         */
        protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptTypes, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_SELECT_FILE) {
            // parseResult may give null when the user cancels, which the page receives as no file;
            // the callback is then cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (uploadMessage == null) {
                    return;
                }
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null) {
                return;
            }
            Uri result = null;

            // Only an OK result that carries an intent yields a Uri. A cancel sends null, which
            // still completes the page's request.
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        }

    }

    public class MyWebviewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every URL, whatever its scheme, is loaded in this same WebView, and returning true
            // stops the default handling.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // While offline, each resource load shows the close toolbar again and reattaches its
            // listener, which follows the same result rule as the back key.
            if (!connectState) {
                AppCompatImageView toolbar = findViewById(R.id.toolbar);
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isRN) {
                            setResult(Activity.RESULT_OK);
                        }
                        finish();
                    }
                });
            }
            super.onLoadResource(view, url);
        }
    }

}
