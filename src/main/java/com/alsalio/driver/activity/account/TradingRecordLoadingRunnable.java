/*
 * Restarts the trade record screen from scratch: page goes back to 1, rows are cleared, and the
 * list is hidden behind a loading hint with its animation. The first request is then sent through
 * loadRecords.
 */
package com.alsalio.driver.activity.account;

import android.view.View;

/**
 * 页数归一，列表清空，显示加载中提示
 *
 */

class TradingRecordLoadingRunnable implements Runnable {

    final TradingRecordActivity tradingRecordActivity;

    TradingRecordLoadingRunnable(TradingRecordActivity tradingRecordActivity) {
        this.tradingRecordActivity = tradingRecordActivity;
    }

    @Override
    public void run() {
        // Page and rows are reset before loadRecords, so the first result is appended to an empty
        // list as page 1.
        tradingRecordActivity.page = 1;
        tradingRecordActivity.tradingAdapter.clearData();
        tradingRecordActivity.recordList.setVisibility(View.GONE);
        tradingRecordActivity.hintView.setVisibility(View.VISIBLE);
        // The loading drawable is placed above the hint text; setCompoundDrawables shows it only
        // if its bounds are already set.
        tradingRecordActivity.hintView.setCompoundDrawables(null,
                tradingRecordActivity.loadingAnimation, null, null);
        tradingRecordActivity.hintView.setText("正在加载中...");
        tradingRecordActivity.startLoading();
        tradingRecordActivity.loadRecords();
    }
}
