/*
 * Starts evaluation requests over three transports: a URL-based asynchronous model for one
 * driver's evaluation, request objects submitted through HessianManager that report to typed
 * callbacks, and RpcCall invocations named by method whose replies go to an activity through
 * RpcResponseCallback. Each method builds a fresh request object and sends it at once, so nothing
 * is kept on the instance between calls. The lifecycle hooks are empty, so no setup call is needed
 * first.
 */
package com.alsalio.normandie.biz.evaluate;

import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.biz.BizService;
import com.alsalio.normandie.biz.evaluate.request.EvaluateListRequest;
import com.alsalio.normandie.biz.evaluate.request.EvaluateStatusRequest;
import com.alsalio.normandie.biz.evaluate.request.SubmitEvaluateRequest;
import com.alsalio.normandie.biz.evaluate.callback.EvaluateListCallback;
import com.alsalio.normandie.biz.evaluate.callback.EvaluateStatusCallback;
import com.alsalio.normandie.biz.evaluate.callback.SubmitEvaluateCallback;
import com.alsalio.normandie.entity.tms.driver.GetDriverEvaluate;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.rpc.RpcCall;
import com.alsalio.normandie.network.rpc.RpcRequest;
import com.alsalio.normandie.network.rpc.callback.RpcResponseCallback;
import com.alsalio.normandie.network.hessian.HessianManager;
import com.alsalio.normandie.network.okhttp.UrlAppAsynModel;
import com.alsalio.odin.bridge.evaluate.dto.request.EvaluatePublishRequestDTO;
import com.alsalio.service.user.api.v1.EvaluateService;

public class EvaluateBiz extends BizService {
	@Override
	public void init() {

	}

	@Override
	public void prepare() {

	}

	@Override
	public void release() {

	}

	/*========== 调用接口定义 ===========*/

	/**
	 * 获取司机评价
	 * 
	 * @param driverUserId
	 *            司机ID
	 * @param requestId
	 *            请求ID
	 * @param baseActivity
	 *            接收模块
	 */
	public void getDriverEvaluate(String driverUserId, int requestId, BaseActivityNoTitle baseActivity) {
		GetDriverEvaluate getDriverEvaluate = new GetDriverEvaluate();
		getDriverEvaluate.driverUserId = driverUserId;
		// The endpoint is the evaluate base URL with "single" appended directly, with no separator
		// added here; the driver ID travels as a parameter, not in the path.
		String url = HttpClientManager.getInstance().getEvaluateUrl() + "single";
		new UrlAppAsynModel(baseActivity, url).addParams(getDriverEvaluate).execute(requestId);
	}


	/**
	 * 获取评论列表
	 * 
	 * @param pageIndex
	 *            当前页
	 * @param pageSize
	 *            每页大小
	 * @param callback
	 *            回调
	 */
	public void getEvaluateList(int pageIndex, int pageSize, EvaluateListCallback callback) {
		// EvaluateService.class and the user service URL name the remote interface and endpoint;
		// EvaluateListRequest later calls getEvaluateList with the page size first and the page
		// number second.
		EvaluateListRequest request = new EvaluateListRequest(EvaluateService.class, HttpClientManager.getInstance().getUserServiceUrl());
		// The callback must be set before submitting, because both the success and failure paths
		// of the request call it.
		request.setCallback(callback);
		request.setPageSize(pageSize);
		request.setPageNo(pageIndex);
		HessianManager.getInstance().submitRequest(request);
	}

	/**
	 * 获取评论状态
	 * 
	 * @param orderId
	 *            订单号
	 * @param callback
	 *            回调
	 */
	public void getEvaluateStatus(final String orderId, final EvaluateStatusCallback callback) {
		EvaluateStatusRequest request = new EvaluateStatusRequest(EvaluateService.class, HttpClientManager.getInstance().getUserServiceUrl());
		request.setOrderId(orderId);
		request.setCallback(callback);
		HessianManager.getInstance().submitRequest(request);
	}

	/**
	 * 提交评价
	 * 
	 * @param orderId
	 *            订单ID
	 * @param score
	 *            分数
	 * @param content
	 *            内容
	 * @param labels
	 *            评论选项
	 * @param callback
	 *            回调
	 */
	public void submitEvaluate(String orderId, double score, String content, String labels, SubmitEvaluateCallback callback) {
		SubmitEvaluateRequest request = new SubmitEvaluateRequest(EvaluateService.class, HttpClientManager.getInstance().getUserServiceUrl());
		request.setOrderId(orderId);
		request.setScore(score);
		request.setContent(content);
		// The labels string is sent as the request's reason field.
		request.setReason(labels);
		request.setCallback(callback);
		HessianManager.getInstance().submitRequest(request);
	}

	/**
	 * 提交评价
	 * 
	 */
	public void publishEvaluate(String orderId, String content, String reason, float score, int requestId, BaseActivityNoTitle callback) {
		// Unlike submitEvaluate, this path takes a float score and sends one DTO through the RPC
		// layer, with the reply going to the activity by way of RpcResponseCallback.
		EvaluatePublishRequestDTO requestDTO = new EvaluatePublishRequestDTO();
		requestDTO.setContent(content);
		requestDTO.setOrderId(orderId);
		requestDTO.setReason(reason);
		requestDTO.setScore(score);
		// The remote method is picked by the name "publish", and the DTO is its only argument in
		// the array.
		RpcCall rpcCall = new RpcCall("publish", new Object[]{requestDTO});
		RpcRequest rpcRequest = new RpcRequest(rpcCall, new RpcResponseCallback(callback));
		rpcRequest.execute(requestId);
	}

	/**
	 * 根据订单编号获取订单评价信息
	 * 
	 */
	public void getEvaluateByOrderId(String orderId, int requestId, BaseActivityNoTitle callback) {
		// The order ID is the single argument of the remote method named "getByOrderId".
		RpcCall rpcCall = new RpcCall("getByOrderId", new Object[]{orderId});
		RpcRequest rpcRequest = new RpcRequest(rpcCall, new RpcResponseCallback(callback));
		rpcRequest.execute(requestId);
	}
	
}
