/*
 * Receives trade record results and moves them onto the UI thread. A loaded page goes to
 * TradingRecordListRunnable, which appends it. A failure goes to TradingRecordErrorRunnable with
 * the reason. The BridgeCallback is handed to the parent class as given.
 */
package com.alsalio.driver.activity.account;

import com.alsalio.android.user.entity.TradeEntity;
import com.alsalio.normandie.biz.driver.callback.FundListCallback;
import com.ralretia.common.bridge.callback.BridgeCallback;

import java.util.List;

/**
 * 交易记录请求监听
 *
 */

class TradingRecordCallback extends FundListCallback {

    final TradingRecordActivity tradingRecordActivity;

    TradingRecordCallback(TradingRecordActivity tradingRecordActivity, BridgeCallback callback) {
        super(callback);
        this.tradingRecordActivity = tradingRecordActivity;
    }

    @Override
    public void onFundLoaded(int type, List<TradeEntity> fundEntities) {
        // type is not passed on; only the list reaches the screen.
        tradingRecordActivity.runOnUiThread(new TradingRecordListRunnable(this, fundEntities));
    }

    @Override
    public void onFundFailed(int erroCode, String reason) {
        // The error code is dropped; only the reason text is shown.
        tradingRecordActivity.runOnUiThread(new TradingRecordErrorRunnable(this, reason));
    }
}
