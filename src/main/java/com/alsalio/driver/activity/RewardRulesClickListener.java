/*
 * Opens the reward rules page in the web view activity with a title and a URL, built by filling a
 * string resource format with the account's uid.
 */
package com.alsalio.driver.activity;

import android.content.Intent;
import android.view.View;

import com.jiananda.driver.R;
import com.alsalio.android.user.activity.WebViewActivity;
import com.alsalio.normandie.biz.AppContext;

/**
 * Click listener for reward rules
 */
class RewardRulesClickListener implements View.OnClickListener {

    final RecommendActivity activity;

    RewardRulesClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The resource string is a format pattern, and String.format puts the uid into its
        // placeholder to form the URL.
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra("title", "奖励规则")
                .putExtra("url", String.format(activity.getString(R.string.driver_recommend_rules), AppContext.getInstance().getAccountModule().getUid())));
    }
}
