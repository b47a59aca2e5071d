/*
 * Builds an RPC request that carries a BizRequest to the "/lbs" URL from HttpClientManager and
 * reports a result of type T to the given listener.
 */
package com.alsalio.normandie.biz.rpc;

import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.rpc.RpcRequest;
import com.ralretia.common.bridge.listener.UmbraListener;

/**
 * Sends a {@link BizRequest} to the LBS address.
 */
public class BizCall<T> extends RpcRequest<T> {

    public BizCall(BizRequest request, UmbraListener<T> callback) {
        super(request, HttpClientManager.getInstance().buildUrl("/lbs"), callback);
    }
}
