/*
 * Runs once, shortly after the first resume, to fade in the search panel and end the start-up
 * phase.
 */
package com.alsalio.driver.activity.order.ordersearch;

class InitialShowRunnable implements Runnable {
    final OrderSearchActivity activity;
    InitialShowRunnable(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showSearchPanel();
        // Clearing the flag stops later resumes from posting this again and lets
        // SearchFocusListener react to focus.
        activity.animateOnResume = false;
    }
}
