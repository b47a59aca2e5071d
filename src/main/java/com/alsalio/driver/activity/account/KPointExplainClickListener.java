/*
 * Opens an in-app web page that explains the points scheme when the explain button is tapped.
 */
package com.alsalio.driver.activity.account;

import android.content.Intent;
import android.view.View;

import com.jiananda.driver.R;
import com.alsalio.android.user.activity.WebViewActivity;

/**
 * 快点说明按钮点击监听
 *
 */

class KPointExplainClickListener implements View.OnClickListener {

    final KPointActivity kPointActivity;

    KPointExplainClickListener(KPointActivity kPointActivity) {
        this.kPointActivity = kPointActivity;
    }

    @Override
    public void onClick(View view) {
        // The page address comes from a string resource, so it can be changed in resources without
        // touching this code; the title is fixed here.
        kPointActivity.startActivity(new Intent(kPointActivity, WebViewActivity.class).putExtra("title", "快点说明")
                .putExtra("url", kPointActivity.getString(R.string.kpoint_explain_url)));
    }
}
