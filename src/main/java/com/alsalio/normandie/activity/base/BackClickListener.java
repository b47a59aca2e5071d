package com.alsalio.normandie.activity.base;

import android.view.View;

/**
 * The title bar's back button goes back, as the system's back key does.
 */
class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
