/*
 * Click listener that passes every click on to the web view screen's onCloseClicked, which
 * finishes that screen.
 */
package com.alsalio.android.user.activity;

import android.view.View;

/**
 * Closes the web page screen.
 */
class CloseClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    CloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCloseClicked();
    }
}
