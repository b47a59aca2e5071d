/*
 * Calls fragment.refreshDisabledOrders for messages whose what is 200. All other messages skip
 * that call, and every message then goes on to Handler's default handling.
 */
package com.alsalio.driver.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final MainActivityOrderListFragment fragment;

    RefreshHandler(final MainActivityOrderListFragment mainactivityorderlistfragment) {
        // The no-argument Handler constructor binds to the Looper of the creating thread, so
        // messages are handled on that thread.
        super();
        fragment = mainactivityorderlistfragment;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 200:
                fragment.refreshDisabledOrders();
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
