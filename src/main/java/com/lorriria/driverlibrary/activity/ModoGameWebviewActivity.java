/*
 * Opens a url passed as an intent extra in a WebView built in code, with JavaScript and DOM
 * storage turned on. Back steps through the page history before it closes the screen. The WebView
 * is destroyed along with the activity.
 */
package com.lorriria.driverlibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The game's in-app web page: a full-screen WebView on the given url.
 */
public class ModoGameWebviewActivity extends Activity {

    private static final String EXTRA_URL = "url";

    private WebView mWebView;

    public static void open(Activity activity, String url) {
        Intent intent = new Intent(activity, ModoGameWebviewActivity.class);
        // The extra key must match the one onCreate reads.
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        // Both settings are made before loadUrl, so they already apply to the first page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is kept in a field and lives only as long as this screen, so it is released
        // here.
        mWebView.destroy();
        super.onDestroy();
    }
}
