/*
 * Shows the server-timeout tip on the publish screen; PublishExceptionListener posts it for a
 * TimeoutException.
 */
package com.alsalio.driver.activity.order;

class TimeoutTipRunnable implements Runnable {
    final PublishExceptionListener listener;

    TimeoutTipRunnable(PublishExceptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.showTips("服务器响应超时");
    }
}
