package com.alsalio.android.user.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the loading dialog once the page has loaded.
 */
class PageClient extends WebViewClient {
    final WebViewActivity activity;

    PageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.dismissLoading();
    }
}
