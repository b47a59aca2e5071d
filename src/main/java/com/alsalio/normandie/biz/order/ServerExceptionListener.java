/*
 * Reports an exception on the order-verification post to the BridgeCallback as onFailure, using
 * the requestCode given at construction. The caller sees a fixed message, while the exception's
 * own message is carried inside an AsynEventException.
 */
package com.alsalio.normandie.biz.order;

import com.alsalio.android.http.base.BaseHttpRequest;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.bridge.pool.AsynEventException;

/***
 * verifyOrder的请求异常回调
 */
class ServerExceptionListener implements BaseHttpRequest.OnExceptionListener {
    final OrderHttpService owner;
    final BridgeCallback bridgeCallback;
    final int requestCode;

    ServerExceptionListener(OrderHttpService owner, BridgeCallback bridgeCallback, int requestCode) {
        this.owner = owner;
        this.bridgeCallback = bridgeCallback;
        this.requestCode = requestCode;
    }

    @Override
    public void onException(Exception exception) {
        bridgeCallback.onFailure(requestCode, "服务器请求异常", new AsynEventException(exception.getMessage()));
    }
}
