/*
 * Callback for one loaded evaluation record, or for a failure with code and message.
 */
package com.alsalio.normandie.biz.evaluate.callback;

import com.alsalio.service.user.api.entities.EvaluateInfo;

public abstract class EvaluateStatusCallback {
	public abstract void onInfoLoaded(EvaluateInfo info);
	
	public abstract void onFailed(int code,String msg);



}
