/*
 * Starts loading the captured URL in the activity's WebView, then shows the loading indicator with
 * the text 加载中... (loading).
 */
package com.alsalio.driver.activity.setting;

class LoadUrlRunnable implements Runnable {

    final DriverInfoActivity activity;
    final String url;

    LoadUrlRunnable(DriverInfoActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(url);
        activity.showLoading("加载中...");
    }
}
