package com.alsalio.normandie.network.rpc;

import com.ralretia.common.bridge.listener.UmbraListener;

/**
 * A remote call under the name its callers give it; see {@link RpcRequest}.
 */
public class RpcTask<T> extends RpcRequest<T> {

	public RpcTask(RpcRequest<?> request, String url, UmbraListener<T> callback) {
		super(request, url, callback);
	}
}
