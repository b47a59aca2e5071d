/*
 * Counts rapid taps on a hidden view and opens the test configuration screen when the count
 * reaches 7.
 */
package com.alsalio.driver.activity;

import android.content.Intent;
import android.view.View;

import com.alsalio.normandie.activity.config.TestConvertActivity;

class TestConvertClickListener implements View.OnClickListener {
    final MainActivity activity;

    TestConvertClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Seven taps, each within 1.5 s of the previous one, open the test configuration screen
        long current = System.currentTimeMillis();
        // A tap after a pause of 1500 ms or more resets the count to 0, so from that tap seven
        // quick taps are needed to reach 7.
        if (current - activity.lastEventTime < 1500) {
            activity.pendingIndex += 1;
        } else {
            activity.pendingIndex = 0;
        }

        activity.lastEventTime = current;

        if (activity.pendingIndex == 7) {
            // The count is cleared before the screen opens, so the next series starts fresh.
            activity.pendingIndex = 0;
            activity.startActivity(new Intent(activity, TestConvertActivity.class));
        }
    }
}
