/*
 * Receives whether payment has arrived and stores it as selectedIndex, 1 or 0. It rewrites the
 * third progress entry's event with a matching suffix, then redraws progress on the UI thread.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.normandie.biz.driver.callback.PayedCallback;

class OrderArriveListener extends PayedCallback {

    OrderArriveListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    final OrderDetailActivity activity;

    @Override
    public void onPayedChecked(boolean arrived) {
        activity.selectedIndex = arrived ? 1 : 0;
        String title = (activity.selectedIndex == 1) ? "（已到账）" : "（未到账）";

        // get(2) needs at least three progress entries, and a null list skips the update entirely.
        if (activity.progressList != null && activity.progressList.get(2) != null) {
            activity.progressList.get(2).event = "验证成功" + title;
            activity.runOnUiThread(new ArriveStatusRefreshRunnable(this));
        }

    }

    @Override
    public void onFailed(String error) {
        // A failed check only shows its error and leaves selectedIndex unchanged.
        activity.showMessage(error);
    }

}
