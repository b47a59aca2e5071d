/*
 * Hessian request that calls DispatchService.rushOrder for the set order and driver and turns the
 * outcome into ErrorCodeHandler callbacks. A result code of 0 passes the VoteResult's getVoteid()
 * and getSec() values to onErrorMessage. A non-zero code goes to onErrorCode, which logs it and
 * forwards it to onError. A null result, an exception, a service of the wrong type or a base-class
 * failure all end in onError with code -1. The callback, order id and driver id must be set before
 * the request runs.
 */
package com.alsalio.normandie.biz.order.hessian;

import com.alsalio.dispatch.client.DispatchService;
import com.alsalio.dispatch.client.Result;
import com.alsalio.dispatch.client.VoteResult;
import com.alsalio.normandie.biz.order.listener.ErrorCodeHandler;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;

import org.json.JSONException;

public class RushOrderRequest extends BaseHessianRequest {


    private ErrorCodeHandler callback;
    private String orderId;
    private String driverId;

    public RushOrderRequest(Class serviceClazz, String methodName) {
        super(serviceClazz, methodName);
    }

    @Override
    public void onGetServiceSuccess(Object service) throws JSONException {
        if (service instanceof DispatchService) {
            DispatchService dispatchService = (DispatchService) service;
            try {
                Result<VoteResult> result = dispatchService.rushOrder(getOrderId(), getDriverId());
                if (result != null) {
                    if (result.getCode() == 0) {
                        VoteResult data = result.getData();
                        getCallback().onErrorMessage(data.getVoteid(), data.getSec());
                    } else {
                        getCallback().onErrorCode(result.getCode());
                    }
                } else {
                    // -1 marks failures that carry no server result code, unlike the codes routed
                    // through onErrorCode.
                    getCallback().onError(-1, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                getCallback().onError(-1, "");
            }
        } else {
            getCallback().onError(-1, "");
        }
    }

    @Override
    public void onFailed(String message) {
        getCallback().onError(-1, message);
    }


    public ErrorCodeHandler getCallback() {
        return callback;
    }

    public void setCallback(ErrorCodeHandler callback) {
        this.callback = callback;
    }


    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
