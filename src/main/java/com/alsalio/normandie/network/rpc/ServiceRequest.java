package com.alsalio.normandie.network.rpc;

/**
 * The method, service interface and arguments of a remote call; see {@link RpcRequest}.
 */
public class ServiceRequest extends RpcRequest<Object> {

	public ServiceRequest(String methodName, Class<?> serviceClass, Object[] args) {
		super(methodName, serviceClass, args);
	}
}
