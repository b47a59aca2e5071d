/*
 * RPC request to the "/tms/allot" endpoint. Its processResponse casts the response to RpcResponse
 * and passes it unchanged through the protected parseResponse to the standard RpcRequest
 * processing, so subclasses can override parseResponse to transform it.
 */
package com.alsalio.normandie.biz.order.tms;

import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.rpc.RpcRequest;
import com.alsalio.normandie.network.rpc.ServiceRequest;
import com.alsalio.odin.bridge.RpcResponse;
import com.ralretia.common.bridge.callback.ResponseCallback;

public class AllotRequest extends RpcRequest {

	@Override
	protected Object processResponse(int reqnum, Object src) throws Throwable {
		return parseResponse(reqnum, (RpcResponse) src);
	}

	public AllotRequest(ServiceRequest request,
			ResponseCallback<RpcResponse> callback) {
		super(request, HttpClientManager.getInstance().getRpcUrl("/tms/allot"), callback);
	}
	
	protected RpcResponse parseResponse(int reqnum, RpcResponse resp)
			throws Throwable {
		return (RpcResponse) super.processResponse(reqnum, resp);
	}

}
