/*
 * Looks up one order's evaluation: with the order ID set beforehand, onGetServiceSuccess calls
 * getEvaluateStatus on the service and passes the returned EvaluateInfo to the callback, or
 * reports a failure code.
 */
package com.alsalio.normandie.biz.evaluate.request;

import com.alsalio.normandie.biz.evaluate.callback.EvaluateStatusCallback;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.user.api.entities.EvaluateInfo;
import com.alsalio.service.user.api.v1.EvaluateService;

import org.json.JSONException;

public class EvaluateStatusRequest extends BaseHessianRequest {

	private String orderId;
	private EvaluateStatusCallback callback;

	public EvaluateStatusRequest(Class clazz, String url) {
		super(clazz, url);
	}

	@Override
	public void onFailed(String msg) {
		// String failures are forwarded with code -1.
		callback.onFailed(-1, msg);
	}

	@Override
	public void onGetServiceSuccess(Object service) throws JSONException {
		if (service instanceof EvaluateService) {
			RpcResponse<EvaluateInfo> response = ((EvaluateService) service).getEvaluateStatus(orderId);
			if (response != null && response.getStatus() == 200) {
				// A 200 response with a null body fails with code 1000004, the same code used when
				// the body is not an EvaluateInfo.
				if (response.getBody() != null) {
					if (response.getBody() instanceof EvaluateInfo) {
						EvaluateInfo evaluate = response.getBody();
						callback.onInfoLoaded(evaluate);
					} else {
						onFailed(1000004);
					}
				} else {
					onFailed(1000004);
				}
			} else {
				onFailed(response);
			}
		} else {
			// Code 103 is reported when the service object is not an EvaluateService.
			onFailed(103);
		}

	}

	public void setCallback(EvaluateStatusCallback callback) {
		this.callback = callback;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
