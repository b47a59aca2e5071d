/*
 * Sends the order-verify query for one order on the "main" HTTP client with the session token and
 * a 15 * 1000 timeout, reporting the outcome through the caller's two listeners.
 */
package com.alsalio.android.user.support;

import com.alsalio.android.http.base.BaseHttpRequest;
import com.alsalio.android.http.order.GetOrderVerifyOthers;
import com.alsalio.normandie.network.rpc.HttpClientManager;

public class OrderVerifyRequester {

    public static void queryOrderVerify(String orderId, BaseHttpRequest.OnCompletedListener onCompletedListener,
                                        BaseHttpRequest.OnExceptionListener onExceptionListener)
    {
        GetOrderVerifyOthers.QueryParameter query = new GetOrderVerifyOthers.QueryParameter();
        query.orderId = orderId;

        GetOrderVerifyOthers rpc = new GetOrderVerifyOthers(HttpClientManager.getInstance().getClient("main"));
        try {
            rpc.setToken(UserSession.getToken());
            rpc.setTimeout(15 * 1000);
            rpc.setBody(query);
            rpc.setOnCompletedListener(onCompletedListener);
            rpc.setOnExceptionListener(onExceptionListener);
            rpc.request();
        } catch (IllegalAccessException e) {
            // An IllegalAccessException raised during setup or the request goes to the same
            // exception listener, so callers handle one failure path. That listener must therefore
            // be non-null.
            onExceptionListener.onException(e);
        }
    }
}
