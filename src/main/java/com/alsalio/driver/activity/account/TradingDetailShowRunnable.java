/*
 * Carries a loaded order onto the UI thread and hands it to the trade detail activity for display,
 * through the callback that holds the activity.
 */
package com.alsalio.driver.activity.account;

import com.alsalio.normandie.entity.order.OrderEntity;

/**
 * ui线程显示交易详情
 *
 */

class TradingDetailShowRunnable implements Runnable {

    final TradingDetailCallback callback;
    final OrderEntity entity;

    TradingDetailShowRunnable(TradingDetailCallback callback, OrderEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void run() {
        callback.tradingDetailActivity.showOrderDetail(entity);
    }
}
