/*
 * Opens RecommendActivity on top of the 更多 screen. The 更多 screen stays in the back stack.
 */
package com.alsalio.android.user.activity.setting;

import android.content.Intent;
import android.view.View;

import com.alsalio.driver.activity.RecommendActivity;

/** Opens the invitation page (邀请有奖) from 更多. */
class RecommendClickListener implements View.OnClickListener {
    final MoreActivity activity;

    RecommendClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RecommendActivity.class));
    }
}
