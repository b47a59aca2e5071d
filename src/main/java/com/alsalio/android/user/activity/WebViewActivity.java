/*
 * Loads the page named by the intent's "title" and "url" extras into a WebView with JavaScript
 * enabled. A loading dialog stays up until PageClient reports that the page has finished. start
 * builds that intent, and the left title button closes the screen.
 */
package com.alsalio.android.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.alsalio.normandie.activity.base.BaseActivity;
import com.jiananda.driver.R;

/**
 * Shows a web page: extras "title" and "url". A url starting with "/" is a page of the app's
 * server (the backend.url setting).
 */
public class WebViewActivity extends BaseActivity {

    public WebView webView;

    public static void start(Context context, String title, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageClient(this));
        getLeftButton().setOnClickListener(new CloseClickListener(this));
        initPage();
    }

    /** Loads the page the intent names. */
    protected void initPage() {
        Intent intent = getIntent();
        setTitleText(intent.getStringExtra("title"));
        loadPage(intent.getStringExtra("url"));
    }

    protected void loadPage(String url) {
        // Without a url nothing loads and no loading dialog appears.
        if (url == null) {
            return;
        }
        if (url.startsWith("/")) {
            // A relative path gets the backend.url system property put in front of it. For
            // example, "/help" becomes that base followed by "/help". If the property is unset,
            // the path is loaded as it is.
            url = System.getProperty("backend.url", "") + url;
        }
        webView.loadUrl(url);
        // The dialog is shown after loadUrl starts, and PageClient dismisses it in onPageFinished.
        showLoading(getString(R.string.screens_loading));
    }

    protected void onCloseClicked() {
        finish();
    }
}
