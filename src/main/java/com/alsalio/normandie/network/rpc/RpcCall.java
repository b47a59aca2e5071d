package com.alsalio.normandie.network.rpc;

import com.ralretia.common.bridge.listener.UmbraListener;

/**
 * A remote call under the name its callers give it; see {@link RpcRequest}.
 */
public class RpcCall<T> extends RpcRequest<T> {

	public RpcCall(String methodName, Class<?> serviceClass, Object[] args) {
		super(methodName, serviceClass, args);
	}

	public RpcCall(String methodName, Object[] args) {
		super(methodName, args);
	}

	public RpcCall(RpcRequest<?> request, String url, UmbraListener<T> callback) {
		super(request, url, callback);
	}
}
