package com.alsalio.normandie.biz.rpc;

import com.alsalio.normandie.network.rpc.RpcRequest;

/**
 * The method and arguments of a call to the LBS service; see {@link BizCall}.
 */
public class BizRequest extends RpcRequest<Object> {

    public BizRequest(String methodName, Object[] args) {
        super(methodName, args);
    }
}
