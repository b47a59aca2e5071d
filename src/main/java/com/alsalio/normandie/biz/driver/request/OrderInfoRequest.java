/*
 * Fetches an order by its order number from the order service and hands the raw order to
 * OrderInfoCallback.onOrderLoaded, which converts it into the local entity. The order number and
 * callback must be set before onGetServiceSuccess runs.
 */
package com.alsalio.normandie.biz.driver.request;

import com.alsalio.normandie.biz.driver.callback.OrderInfoCallback;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.order.bean.OrderInfo;
import com.alsalio.service.order.service.app.OrderBasicService;

import org.json.JSONException;

/**
 * 读取订单详情
 */
public class OrderInfoRequest extends BaseHessianRequest {

    private OrderInfoCallback callback;

    private String orderNo;

    public OrderInfoRequest(Class cl, String method) {
        super(cl, method);
    }

    @Override
    public void onFailed(String msg) {
        callback.onFailed(msg);
    }

    @Override
    public void onGetServiceSuccess(Object service) throws JSONException {
        if (service instanceof OrderBasicService) {
            OrderBasicService orderService = (OrderBasicService) service;
            RpcResponse rpcResponse = orderService.fetchOrderByOrderNumber(orderNo);
            // Only status 200 is unpacked; a null reply or any other status gives a generic
            // server-data failure.
            if (rpcResponse != null && rpcResponse.getStatus() == 200) {
                if (rpcResponse.getBody() != null) {
                    OrderInfo orderInfo = (OrderInfo) rpcResponse.getBody();
                    callback.onOrderLoaded(orderInfo);
                } else {
                    // A status-200 reply with an empty body is reported through the inherited
                    // onFailed overload that takes a numeric code.
                    onFailed(1000004);
                }
            } else {
                callback.onFailed("无法获取服务器数据");
            }
        } else {
            callback.onFailed("服务器数据解析异常");
        }
    }

    public void setCallback(OrderInfoCallback callback) {
        this.callback = callback;
    }

    public void setOrderNumber(String number) {
        this.orderNo = number;
    }
}
