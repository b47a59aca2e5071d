/*
 * Shows the car state prompt and locks the drawer the first time it is eligible, and otherwise
 * hides the prompt and unlocks the drawer.
 */
package com.alsalio.driver.activity;

import android.view.View;

import com.alsalio.android.user.support.PreferenceUtil;

class CarStatePromptRunnable implements Runnable {
    final MainActivity activity;

    CarStatePromptRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The prompt appears only while the preference still reads 0 and no state change is
        // pending.
        if (PreferenceUtil.getInt("car_state_prompt") == 0 && !activity.pendingStateChange) {
            activity.carStatePrompt.setVisibility(View.VISIBLE);
            // Mode 1 is DrawerLayout's locked-closed mode; 0 unlocks it again.
            activity.drawerLayout.setDrawerLockMode(1);
            // Records the prompt as shown so that later runs take the hiding branch.
            PreferenceUtil.put("car_state_prompt", "1");
        } else {
            activity.carStatePrompt.setVisibility(View.GONE);
            activity.drawerLayout.setDrawerLockMode(0);
        }
    }
}
