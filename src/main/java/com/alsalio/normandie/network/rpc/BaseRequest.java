package com.alsalio.normandie.network.rpc;

import com.alsalio.normandie.network.rpc.callback.BaseCallback;
import com.ralretia.common.bridge.listener.UmbraListener;
import com.ralretia.common.bridge.pool.PoolHelper;

/**
 * A remote call that keeps the status and message of its last reply in {@link #poolEntry}.
 */
public class BaseRequest<T> extends RpcRequest<T> {

	protected PoolHelper.Entry poolEntry;

	public BaseRequest(RpcCall<?> call, String url, UmbraListener<T> callback) {
		super(call, url, callback);
	}

	@Override
	protected Object processResponse(int reqid, Object src) throws Throwable {
		if (src instanceof com.alsalio.odin.bridge.RpcResponse) {
			com.alsalio.odin.bridge.RpcResponse resp = (com.alsalio.odin.bridge.RpcResponse) src;
			poolEntry = new PoolHelper.Entry(resp.getStatus(), resp.getMessage());
		} else if (src instanceof com.alsalio.service.base.RpcResponse) {
			com.alsalio.service.base.RpcResponse resp = (com.alsalio.service.base.RpcResponse) src;
			poolEntry = new PoolHelper.Entry(resp.getStatus(), resp.getMessage());
		}
		return super.processResponse(reqid, src);
	}

	/**
	 * The text shown for a reply status.
	 */
	public String getErrorText(int status) {
		return BaseCallback.messageForCode(status);
	}
}
