/*
 * Binds a ServiceRequest and its response callback to the RPC endpoint that HttpClientManager
 * builds for the "/dispatch" path, leaving sending and response handling to RpcRequest.
 */
package com.alsalio.normandie.biz.order.rpc;

import com.alsalio.odin.bridge.RpcResponse;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.rpc.RpcRequest;
import com.alsalio.normandie.network.rpc.ServiceRequest;
import com.ralretia.common.bridge.callback.ResponseCallback;

public class DispatchRpcRequest extends RpcRequest<RpcResponse> {
	
	public DispatchRpcRequest(ServiceRequest request,
			ResponseCallback<RpcResponse> callback) {
		super(request, HttpClientManager.getInstance().getRpcUrl("/dispatch"), callback);
	}

}
