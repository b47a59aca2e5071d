package com.alsalio.normandie.network.base;

import com.alsalio.normandie.network.rpc.RpcRequest;

/**
 * The method, service interface and arguments of a remote call; see {@link RpcRequest}.
 */
public class RequestConfig extends RpcRequest<Object> {

	public RequestConfig(String methodName, Class<?> serviceClass, Object[] args) {
		super(methodName, serviceClass, args);
	}
}
