/*
 * Applies a loaded trade record page on the UI thread. Rows are appended, page is advanced, the
 * refresh indicator ends if the list exists, and the list-or-hint view is updated.
 */
package com.alsalio.driver.activity.account;

import java.util.List;

/**
 * 显示新数据，页数增加，停止加载更多
 *
 */

class TradingRecordListRunnable implements Runnable {

    final TradingRecordCallback callback;
    final List fundEntities;

    TradingRecordListRunnable(TradingRecordCallback callback, List fundEntities) {
        this.callback = callback;
        this.fundEntities = fundEntities;
    }

    @Override
    public void run() {
        callback.tradingRecordActivity.tradingAdapter.addData(fundEntities);
        callback.tradingRecordActivity.tradingAdapter.notifyDataSetChanged();
        // page advances on every result, empty ones included, so the next pull-up asks for the
        // page after this one.
        callback.tradingRecordActivity.page += 1;
        // recordList can be null here, so ending the refresh is skipped in that case.
        if (callback.tradingRecordActivity.recordList != null) {
            callback.tradingRecordActivity.recordList.onRefreshComplete();
        }
        new TradingRecordDataListener(callback.tradingRecordActivity).onDataChanged();
    }
}
