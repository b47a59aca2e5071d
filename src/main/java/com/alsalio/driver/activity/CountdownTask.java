/*
 * One tick of the rush-order countdown. It writes the remaining seconds into the progress dialog
 * message, then passes the unchanged deadline back to startCountdown.
 */
package com.alsalio.driver.activity;

import com.jiananda.driver.R;

class CountdownTask implements Runnable {
    final RobOrderDetailActivity activity;
    final long doneTime;
    final long timeLeft;

    CountdownTask(RobOrderDetailActivity outer, long timeLeft, long doneTime) {
        this.activity = outer;
        this.timeLeft = timeLeft;
        this.doneTime = doneTime;
    }

    @Override
    public void run() {
        String label = this.activity.getResources().getString(R.string.rush_ordering_remain);
        // For example, timeLeft 5 shows the resource label followed by "5秒".
        this.activity.progressDialog.setMessage(label + this.timeLeft + "秒");
        this.activity.startCountdown(this.doneTime);
    }

}
