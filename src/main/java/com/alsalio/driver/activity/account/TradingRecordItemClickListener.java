/*
 * Opens the trade detail screen for a tapped record and passes the record as a serializable extra.
 */
package com.alsalio.driver.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * 交易记录条目点击监听
 *
 */

class TradingRecordItemClickListener implements AdapterView.OnItemClickListener {

    final TradingRecordActivity tradingRecordActivity;

    TradingRecordItemClickListener(TradingRecordActivity tradingRecordActivity) {
        this.tradingRecordActivity = tradingRecordActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position counts one row ahead of the adapter, so position 1 maps to item 0. The cast
        // requires the adapter's items to be Serializable.
        tradingRecordActivity.startActivity(new Intent(tradingRecordActivity,
                TradingDetailActivity.class).putExtra("trade_entity", (Serializable) tradingRecordActivity.tradingAdapter
                .getItem(position - 1)));
    }
}
