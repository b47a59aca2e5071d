/*
 * An RpcTask with RpcResponse results whose URL is always the RPC URL for the /trade path, so
 * callers pass only the request and the callback.
 */
package com.alsalio.normandie.biz.trade;

import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.rpc.RpcRequest;
import com.alsalio.normandie.network.rpc.RpcTask;
import com.alsalio.odin.bridge.RpcResponse;
import com.ralretia.common.bridge.callback.TaskCallback;

public class TradeRequest extends RpcTask<RpcResponse> {

    public TradeRequest(RpcRequest param, TaskCallback<RpcResponse> callback) {
        super(param, HttpClientManager.getInstance().getRpcUrl("/trade"), callback);
    }
}
