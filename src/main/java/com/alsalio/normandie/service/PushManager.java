/*
 * Acknowledges a push by building a NewOrderAckRequest for DispatchService at the shared service
 * URL and submitting it through HessianManager. The stored uid is used as the client id.
 */
package com.alsalio.normandie.service;

import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.dispatch.client.DispatchService;
import com.alsalio.normandie.biz.order.hessian.NewOrderAckRequest;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.hessian.HessianManager;

public class PushManager {

    private static PushManager mOrderManager;

    public static PushManager getInstance() {
        if (mOrderManager == null) {
            mOrderManager = new PushManager();
        }
        return mOrderManager;
    }

    public void receiptMessage(String pushtime) {
        NewOrderAckRequest request = new NewOrderAckRequest(DispatchService.class, HttpClientManager.getInstance().getServiceUrl());
        request.setClientId(PreferenceUtil.get("uid"));
        // The push time passed in is sent in the client-version field.
        request.setClientVersion(pushtime);
        HessianManager.getInstance().submitRequest(request);
    }
}
