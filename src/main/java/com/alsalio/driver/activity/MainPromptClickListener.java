/*
 * Dismisses the car state prompt on tap, undoing the drawer lock that CarStatePromptRunnable set.
 */
package com.alsalio.driver.activity;

import android.view.View;

class MainPromptClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainPromptClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The drawer is unlocked before the visibility check, so a tap always frees the drawer.
        activity.drawerLayout.setDrawerLockMode(0);
        if (activity.carStatePrompt.getVisibility() == View.VISIBLE) {
            activity.carStatePrompt.setVisibility(View.GONE);
        }
    }
}
