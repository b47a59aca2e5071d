/*
 * Runs the two timed jobs that KeepAliveService posts to its handler. Message 22 repeats the
 * location upload. Message 40 raises the no-network warning by opening the push activity,
 * resetting a preference flag and speaking an alert. Nothing runs once the service is marked
 * destroyed.
 */
package com.alsalio.driver.service;

import android.os.Handler;
import android.os.Message;

import com.jiananda.driver.R;
import com.alsalio.android.user.support.PreferenceUtil;

class KeepAliveHandler extends Handler {
    final KeepAliveService service;

    @Override
    public void handleMessage(Message message) {
        if (service.destroyed)
            return;
        switch (message.what) {
            case 22:
                service.uploadLocation();
                break;
            case 40:
                service.logMessage("网络异常强提醒");
                service.launchPushActivity();
                PreferenceUtil.put("isxiaomitipclick", "0");
                service.pushClient.playAlert(service.getString(R.string.app_name) + "网络异常，请开启应用");
                break;
        }
    }

    KeepAliveHandler(KeepAliveService service) {
        this.service = service;
    }
}
