/*
 * Asks the freight trade service whether a given driver has been paid for a given order and
 * reports the answer through a PayedCallback. The order number, driver id and callback must be set
 * before onGetServiceSuccess runs, because it reads them directly. The state code in the reply
 * chooses between a paid or unpaid answer and a failure message.
 */
package com.alsalio.normandie.biz.driver.request;

import com.alsalio.normandie.biz.driver.callback.PayedCallback;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.trade.dto.GetDriverPayedDTO;
import com.alsalio.trade.service.FreightTradeService;

import org.json.JSONException;

public class CheckDriverPayedRequest extends BaseHessianRequest {

    private PayedCallback callback;

    private String orderNo;
    private String driverId;

    public CheckDriverPayedRequest(Class cl, String method) {
        super(cl, method);
    }

    public void setCallback(PayedCallback callback) {
        this.callback = callback;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    @Override
    public void onFailed(String msg) {
        callback.onFailed(msg);
    }

    @Override
    public void onGetServiceSuccess(Object service) throws JSONException {
        FreightTradeService tradeService = (FreightTradeService) service;
        GetDriverPayedDTO result = tradeService.checkDriverPayedByOrderNo(orderNo, driverId);

        if (result != null) {
            // State 0 means the check succeeded and carries the paid flag; -1 and every other
            // state both end as an order-not-found failure.
            if (result.getState() == 0) {
                callback.onPayedChecked(result.isGetPayed());
            } else if (result.getState() == -1) {
                callback.onFailed("抱歉，此订单不存在");
            } else {
                callback.onFailed("!抱歉，此订单不存在!");
            }
        } else {
            callback.onFailed("无法获取服务器数据!");
        }
    }
}
