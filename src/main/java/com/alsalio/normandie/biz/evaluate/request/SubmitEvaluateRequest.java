/*
 * Sends one order evaluation to the remote EvaluateService and turns the reply into a
 * SubmitEvaluateCallback call. The setters must fill the fields and the callback before the
 * request runs, since both result paths call the callback directly.
 */
package com.alsalio.normandie.biz.evaluate.request;

import com.alsalio.normandie.biz.evaluate.callback.SubmitEvaluateCallback;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.user.api.v1.EvaluateService;

import org.json.JSONException;

/**
 * Submits the evaluation of one order. Message-only failures reach the callback with code -1.
 */
public class SubmitEvaluateRequest extends BaseHessianRequest {

	private String orderId;
	/**
	 * Sent as given; no range is checked here.
	 */
	private double score;
	private String content;
	private String reason;
	private SubmitEvaluateCallback callback;

	public SubmitEvaluateRequest(Class clazz, String url) {
		super(clazz, url);
	}

	@Override
	public void onFailed(String msg) {
		callback.onFailed(-1, msg);
	}

	@Override
	public void onGetServiceSuccess(Object service) throws JSONException {
		// A service object of any other type is reported as a failure with code 103 and never
		// reaches the cast.
		if (service instanceof EvaluateService) {
			RpcResponse response = ((EvaluateService) service).submitEvaluate(orderId, score, content, reason);
			// Only status 200 counts as success; a null reply or any other status goes to the
			// inherited onFailed(RpcResponse).
			if (response != null && response.getStatus() == 200) {
				// 0: stored (the screens' success state, as EvaluateSuccessRunnable reads it)
				callback.onSuccess(0);
			} else {
				onFailed(response);
			}
		} else {
			onFailed(103);
		}
	}

	public void setCallback(SubmitEvaluateCallback callback) {
		this.callback = callback;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
