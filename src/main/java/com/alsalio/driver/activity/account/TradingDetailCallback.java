/*
 * Receives the result of an order lookup for the trade detail screen. A loaded order is passed to
 * showOrderDetail on the UI thread, and a failure shows the reason as a toast.
 */
package com.alsalio.driver.activity.account;

import com.alsalio.normandie.biz.driver.callback.OrderInfoCallback;
import com.alsalio.normandie.entity.order.OrderEntity;

/**
 * 定单请求回调监听
 *
 */

class TradingDetailCallback extends OrderInfoCallback {

    final TradingDetailActivity tradingDetailActivity;

    TradingDetailCallback(TradingDetailActivity tradingDetailActivity) {
        this.tradingDetailActivity = tradingDetailActivity;
    }

    @Override
    public void onFailed(String reason) {
        tradingDetailActivity.showToast(reason);
    }

    @Override
    public void onOrderReady(OrderEntity entity, int tag, int type) {
        // Only the entity is forwarded; tag and type are ignored.
        tradingDetailActivity.runOnUiThread(new TradingDetailShowRunnable(this, entity));
    }
}
