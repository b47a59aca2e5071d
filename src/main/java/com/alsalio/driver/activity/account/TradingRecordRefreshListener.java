/*
 * Handles pull gestures on the trade record list. Pull-down only ends the refresh indicator and
 * leaves the rows as they are. Pull-up calls loadRecords for the page already set, which the list
 * runnable advances after each result.
 */
package com.alsalio.driver.activity.account;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 交易记录刷新&加载更多监听
 *
 */

class TradingRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final TradingRecordActivity tradingRecordActivity;

    TradingRecordRefreshListener(TradingRecordActivity tradingRecordActivity) {
        this.tradingRecordActivity = tradingRecordActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        tradingRecordActivity.recordList.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        tradingRecordActivity.loadRecords();
    }
}
