/*
 * Shows the price-calculation-failed tip on the publish screen through showTipsDelayed with the
 * value 2000.
 */
package com.alsalio.driver.activity.order;

class PriceFailTipRunnable implements Runnable {
    final PublishExceptionListener listener;

    PriceFailTipRunnable(PublishExceptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.showTipsDelayed("计算价格失败", 2000);
    }
}
