/*
 * Once data settles, switches the trade record screen between the list and the hint text according
 * to the adapter's item count. The loading animation is stopped first.
 */
package com.alsalio.driver.activity.account;

import android.view.View;

import com.alsalio.android.user.adapter.BaseListAdapter;

/**
 * 交易记录数据加载完成后，隐藏加载提示，显示数据或无数据
 *
 */

class TradingRecordDataListener implements BaseListAdapter.OnDataChangedListener {

    final TradingRecordActivity tradingRecordActivity;

    TradingRecordDataListener(TradingRecordActivity tradingRecordActivity) {
        this.tradingRecordActivity = tradingRecordActivity;
    }

    @Override
    public void onDataChanged() {
        tradingRecordActivity.stopLoading();
        // Any row at all shows the list and hides the hint.
        if (tradingRecordActivity.tradingAdapter.getCount() > 0) {
            tradingRecordActivity.recordList.setVisibility(View.VISIBLE);
            tradingRecordActivity.hintView.setVisibility(View.GONE);
        } else {
            // With no rows, the hint takes the list's place, and its text changes from the loading
            // message to the no-data message.
            tradingRecordActivity.recordList.setVisibility(View.GONE);
            tradingRecordActivity.hintView.setVisibility(View.VISIBLE);
            tradingRecordActivity.hintView.setText("暂无数据");
        }
    }
}
