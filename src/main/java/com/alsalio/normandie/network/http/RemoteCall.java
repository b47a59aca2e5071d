package com.alsalio.normandie.network.http;

import com.alsalio.normandie.network.base.RequestConfig;

/**
 * The method, service interface and arguments of a remote call; see
 * {@link com.alsalio.normandie.network.rpc.RpcRequest}.
 */
public class RemoteCall extends RequestConfig {

	public RemoteCall(String methodName, Class<?> serviceClass, Object[] args) {
		super(methodName, serviceClass, args);
	}
}
