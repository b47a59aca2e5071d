/*
 * Starts the loading hint animation when run, and does nothing if the activity has no animation
 * set yet.
 */
package com.alsalio.driver.activity.account;

/**
 * 启动提示动画
 *
 */

class TradingRecordStartRunnable implements Runnable {

    final TradingRecordActivity tradingRecordActivity;

    TradingRecordStartRunnable(TradingRecordActivity tradingRecordActivity) {
        this.tradingRecordActivity = tradingRecordActivity;
    }

    @Override
    public void run() {
        if (tradingRecordActivity.loadingAnimation != null) {
            tradingRecordActivity.loadingAnimation.start();
        }
    }
}
