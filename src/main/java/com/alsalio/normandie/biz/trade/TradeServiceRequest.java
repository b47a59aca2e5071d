/*
 * An RpcRequest fixed to TradeService, so callers give only the remote method name and its
 * arguments.
 */
package com.alsalio.normandie.biz.trade;

import com.alsalio.normandie.network.rpc.RpcRequest;
import com.alsalio.odin.bridge.trade.TradeService;

public class TradeServiceRequest extends RpcRequest {
    public TradeServiceRequest(String methodName,Object[] params){
        super(methodName,TradeService.class,params);
    }
}
