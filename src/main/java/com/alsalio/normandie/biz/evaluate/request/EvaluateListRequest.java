/*
 * Requests one page of evaluations: once handed a service object, it calls getEvaluateList with
 * the stored page size and number and passes the page's elements to the callback, otherwise
 * reporting a failure code.
 */
package com.alsalio.normandie.biz.evaluate.request;

import com.alsalio.normandie.biz.evaluate.callback.EvaluateListCallback;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.user.api.entities.EvaluateInfo;
import com.alsalio.service.user.api.v1.EvaluateService;
import com.alsalio.sf.lang.data.PageResult;

import java.util.List;

import org.json.JSONException;

public class EvaluateListRequest extends BaseHessianRequest {
	/**
	 * Both paging fields stay 0 unless their setters are called before submission.
	 */
	private int pageSize;
	private int pageNo;
	private EvaluateListCallback callback;

	public void setCallback(EvaluateListCallback callback) {
		this.callback = callback;
	}

	public EvaluateListRequest(Class clazz, String url) {
		super(clazz, url);

	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	@Override
	public void onFailed(String msg) {
		// String failures reach the callback with the fixed code -1.
		callback.onFailed(-1, msg);
	}

	@Override
	public void onGetServiceSuccess(Object service) throws JSONException {
		if (service instanceof EvaluateService) {
			RpcResponse<PageResult<EvaluateInfo>> response = ((EvaluateService) service).getEvaluateList(pageSize, pageNo);
			// Only a non-null response with status 200 counts as success; any other response is
			// handed whole to the inherited onFailed.
			if (response != null && response.getStatus() == 200) {
				PageResult<EvaluateInfo> evaluateInfoPageResult = response.getBody();
				if (evaluateInfoPageResult != null) {
					List<EvaluateInfo> list = evaluateInfoPageResult.getElements();
					callback.onListLoaded(list);
				} else {
					onFailed(1000004);
				}
			} else {
				onFailed(response);
			}
		} else {
			onFailed(103);
		}
	}
}
