/*
 * Handler for the rob order page; every message goes straight to the base Handler.
 */
package com.alsalio.driver.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of the rob order page
 */
class RobOrderHandler extends Handler {

    final RobOrderDetailActivity activity;

    RobOrderHandler(RobOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        super.handleMessage(msg);
    }
}
