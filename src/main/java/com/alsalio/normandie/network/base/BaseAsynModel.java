/*
 * Remote call that sends its reply through onResponse on the way to the callback. By default the
 * reply passes through unchanged.
 */
package com.alsalio.normandie.network.base;

import com.alsalio.normandie.network.rpc.RpcRequest;
import com.ralretia.common.bridge.listener.UmbraListener;

/**
 * A remote call whose reply subclasses handle in {@link #onResponse(int, Object)}.
 */
public class BaseAsynModel<T> extends RpcRequest<T> {

	/**
	 * Copies the method name, service class and arguments out of config, then adds the address and
	 * the callback.
	 */
	public BaseAsynModel(RequestConfig config, String url, UmbraListener<T> callback) {
		super(config, url, callback);
	}

	@Override
	protected Object processResponse(int reqid, Object src) throws Throwable {
		// The first value handed on is the request id.
		return onResponse(reqid, src);
	}

	/**
	 * Whatever is returned here reaches the callback. Throwing here fails the request.
	 */
	protected Object onResponse(int status, Object o) throws Throwable {
		return o;
	}
}
