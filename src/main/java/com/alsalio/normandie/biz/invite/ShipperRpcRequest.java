/*
 * RpcCall fixed to the "/shipper" RPC URL. The URL comes from HttpClientManager when the call is
 * constructed, so callers pass only the request and the response callback.
 */
package com.alsalio.normandie.biz.invite;

import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.rpc.RpcCall;
import com.alsalio.normandie.network.rpc.RpcRequest;
import com.ralretia.common.bridge.callback.ResponseCallback;
import com.alsalio.odin.bridge.RpcResponse;

public class ShipperRpcRequest extends RpcCall<RpcResponse> {

    public ShipperRpcRequest(RpcRequest rpcRequest, ResponseCallback<RpcResponse> callback) {
        super(rpcRequest, HttpClientManager.getInstance().getRpcUrl("/shipper"), callback);
    }
}
