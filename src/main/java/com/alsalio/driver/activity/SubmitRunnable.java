/*
 * Saves the callback's notices through the notice module, then asks the main activity to load the
 * notice count.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.biz.AppContext;

/**
 * Saves the loaded notices and refreshes the main page.
 */
class SubmitRunnable implements Runnable {

    final SubmitCallback owner;

    SubmitRunnable(SubmitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Any exception from saving is printed and swallowed. The finally block makes the count
        // load run whether or not saving succeeded.
        try {
            AppContext.getInstance().getNoticeModule().saveNotices(owner.notices);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            owner.activity.loadNoticeCount();
        }
    }
}
