/*
 * Remote call whose reply goes through convertResponse before reaching the callback. By default
 * the reply passes through unchanged.
 */
package com.alsalio.normandie.network.http;

import com.alsalio.normandie.network.rpc.RpcRequest;
import com.ralretia.common.bridge.listener.UmbraListener;

/**
 * A remote call whose reply subclasses convert in {@link #convertResponse(int, Object)}.
 */
public class BaseRpcRequest<T> extends RpcRequest<T> {

	/**
	 * Takes the method name, service class and arguments from paramBuilder, and the address and
	 * listener from the other arguments.
	 */
	public BaseRpcRequest(ParamBuilder paramBuilder, String url, UmbraListener<T> callback) {
		super(paramBuilder, url, callback);
	}

	@Override
	protected Object processResponse(int reqid, Object src) throws Throwable {
		// The request id goes on as the first argument.
		return convertResponse(reqid, src);
	}

	/**
	 * Throwing here fails the request. A returned value goes to the listener.
	 */
	protected Object convertResponse(int id, Object response) throws Throwable {
		return response;
	}
}
