/*
 * Opens the account screen or the points screen depending on which shortcut view was tapped.
 */
package com.alsalio.driver.activity;

import android.content.Intent;
import android.view.View;

import com.jiananda.driver.R;
import com.alsalio.driver.activity.account.AccountActivity;
import com.alsalio.driver.activity.account.KPointActivity;

class MainShortcutClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainShortcutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Views with any other id fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.today_amount_view:
            activity.startActivity(new Intent(activity, AccountActivity.class));
            break;
            case R.id.kuai_point_view:
            activity.startActivity(new Intent(activity, KPointActivity.class));
            break;
        }
    }
}
