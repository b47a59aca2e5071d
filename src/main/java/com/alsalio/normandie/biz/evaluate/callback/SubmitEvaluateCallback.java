package com.alsalio.normandie.biz.evaluate.callback;

/**
 * Receives the outcome of submitting an order's evaluation.
 */
public abstract class SubmitEvaluateCallback {

	/**
	 * The evaluation was stored; status is the state the server reports for it.
	 */
	public abstract void onSuccess(int status);

	public abstract void onFailed(int errorCode, String errorMsg);

}
