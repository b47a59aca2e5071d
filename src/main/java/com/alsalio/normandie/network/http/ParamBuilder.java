package com.alsalio.normandie.network.http;

import com.alsalio.normandie.network.rpc.ServiceRequest;

/**
 * The method, service interface and arguments of a remote call; see
 * {@link com.alsalio.normandie.network.rpc.RpcRequest}.
 */
public class ParamBuilder extends ServiceRequest {

	public ParamBuilder(String methodName, Class<?> serviceClass, Object[] args) {
		super(methodName, serviceClass, args);
	}
}
