/*
 * Reacts to month choices in the time spinner by recording the chosen index and scheduling
 * pendingTask on the handler after a short delay.
 */
package com.alsalio.driver.activity.account;

import android.view.View;
import android.widget.AdapterView;

/**
 * 时间选择框选择监听
 *
 */

class TradingRecordSpinnerListener implements AdapterView.OnItemSelectedListener {

    final TradingRecordActivity tradingRecordActivity;

    TradingRecordSpinnerListener(TradingRecordActivity tradingRecordActivity) {
        this.tradingRecordActivity = tradingRecordActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        tradingRecordActivity.monthIndex = position;
        // The pending post is removed first, so several selections within 100 ms run pendingTask
        // only once, for the last month chosen.
        tradingRecordActivity.handler.removeCallbacks(tradingRecordActivity.pendingTask);
        tradingRecordActivity.handler.postDelayed(tradingRecordActivity.pendingTask, 100L);
    }

    /**
     * Clearing the selection leaves the month and the records as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
