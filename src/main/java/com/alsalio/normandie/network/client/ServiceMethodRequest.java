package com.alsalio.normandie.network.client;

import com.alsalio.normandie.network.http.ParamBuilder;

/**
 * The method, service interface and arguments of a remote call; see
 * {@link com.alsalio.normandie.network.rpc.RpcRequest}.
 */
public class ServiceMethodRequest extends ParamBuilder {

	public ServiceMethodRequest(String methodName, Class<?> serviceClass, Object[] args) {
		super(methodName, serviceClass, args);
	}
}
