package com.alsalio.driver.activity.account;

/**
 * 显示错误状态
 *
 */

class TradingRecordErrorRunnable implements Runnable {

    final TradingRecordCallback callback;
    final String reason;

    TradingRecordErrorRunnable(TradingRecordCallback callback, String reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        // recordList can be null here. The error text is shown either way, and the loading hint
        // gives way to the list or to the no-data hint, as after a result.
        if (callback.tradingRecordActivity.recordList != null) {
            callback.tradingRecordActivity.recordList.onRefreshComplete();
        }
        new TradingRecordDataListener(callback.tradingRecordActivity).onDataChanged();
        callback.tradingRecordActivity.showTips(reason);
    }
}
