/*
 * Receives the result of a wallet fund-list query: either a page of trades or a failure, each
 * tagged with the trade type that was asked for.
 */
package com.alsalio.normandie.biz.driver.callback;

import com.alsalio.android.user.entity.TradeEntity;
import com.alsalio.normandie.network.hessian.BaseHessianResult;
import com.ralretia.common.bridge.callback.BridgeCallback;

import java.util.List;

/**
 * 资金流水回调
 */
public abstract class FundListCallback extends BaseHessianResult {

    public FundListCallback(BridgeCallback<?> bridgeCallback) {
        super(bridgeCallback);
    }

    /**
     * This is a no-op, so general failures are dropped unless a subclass overrides it; trade-type
     * failures arrive through onFundFailed instead.
     */
    @Override
    public void onFailed(String msg) {
    }

    /**
     * 获取钱包资金流水成功
     */
    public abstract void onFundLoaded(int statusType, List<TradeEntity> trades);

    public abstract void onFundFailed(int tradeType, String msg);

}
