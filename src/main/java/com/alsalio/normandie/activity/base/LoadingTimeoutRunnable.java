package com.alsalio.normandie.activity.base;

/**
 * Closes the loading dialog when its timeout has passed.
 */
class LoadingTimeoutRunnable implements Runnable {
    final BaseActivityNoTitle activity;

    LoadingTimeoutRunnable(BaseActivityNoTitle activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoading();
    }
}
