package com.alsalio.normandie;

import com.alsalio.normandie.utils.ToastUtils;

/**
 * Shows one toast on the thread it is posted to (the application's main handler).
 */
class ShowToastTask implements Runnable {

    final AbsApplication application;

    final String message;

    ShowToastTask(AbsApplication application, String message) {
        this.application = application;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.showTips(message);
    }
}
