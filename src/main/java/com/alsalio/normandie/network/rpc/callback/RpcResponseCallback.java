/*
 * Turns an RpcResponse into a listener success or failure. Status 200 delivers the response body,
 * and 401 reports a login failure and notifies the user manager. Anything else reports the
 * server's message or, when that is empty, the ErrorMessages text for the status.
 */
package com.alsalio.normandie.network.rpc.callback;

import android.text.TextUtils;

import com.alsalio.normandie.biz.NormandieManager;
import com.alsalio.normandie.utils.ErrorMessages;
import com.alsalio.odin.bridge.RpcResponse;
import com.ralretia.common.bridge.listener.UmbraListener;

public class RpcResponseCallback extends BaseCallback<RpcResponse> {

	public RpcResponseCallback(UmbraListener<Object> listener) {
		super(listener);
	}

	@Override
	public void onSuccess(int reqid, RpcResponse resp) {
		final UmbraListener lisener = getUmbraListener();
		if(lisener==null)
			return;
		// A null response is reported with the message for code 1000001; a 403 is not treated like
		// 401 here and goes to the last branch.
		if(resp==null){
			lisener.onFailure(reqid, messageForCode(1000001), null);
		}else{
			final int respCode = resp.getStatus();
			if(respCode == 200){
				Object data = resp.getBody();
				lisener.onSuccess(reqid, data);
			}else if(respCode == 401) {
				lisener.onFailure(reqid, messageForCode(respCode),null);
				NormandieManager.getInstance().getUserManager().onUnauthorized();
			}else{
				String msg = TextUtils.isEmpty(resp.getMessage()) ? ErrorMessages.getErrorMessage(resp.getStatus()) : resp.getMessage();
				lisener.onFailure(reqid, msg,null);
			}
		}
	}
}
