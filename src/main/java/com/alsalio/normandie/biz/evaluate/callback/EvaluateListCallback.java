/*
 * Callback for a loaded evaluation list, or for a failure with a numeric code and message.
 */
package com.alsalio.normandie.biz.evaluate.callback;

import com.alsalio.service.user.api.entities.EvaluateInfo;

import java.util.List;

public abstract class EvaluateListCallback {
	public abstract void onListLoaded(List<EvaluateInfo> list);

	public abstract void onFailed(int code, String msg);

}
