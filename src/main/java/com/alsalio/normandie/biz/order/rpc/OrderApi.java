/*
 * Singleton entry point for order network calls; each method builds a request, attaches callbacks
 * and sends it at once. getTransportTrace and getOrder wrap a named remote method and its
 * arguments in a ServiceRequest and bind it to an RPC endpoint through a RpcResponseCallback. They
 * send it tagged with the caller's reqnum so replies can be told apart. updateOrderState instead
 * builds an HTTP request against the "main" base URL, carrying the session token and device key.
 * Results arrive only through the supplied callbacks.
 */
package com.alsalio.normandie.biz.order.rpc;

import com.alsalio.android.http.base.BaseHttpRequest;
import com.alsalio.android.http.order.UpdateOrderState;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.biz.invite.InviteServiceRequest;
import com.alsalio.normandie.biz.invite.ShipperRpcRequest;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.rpc.callback.RpcResponseCallback;
import com.ralretia.common.bridge.callback.BridgeCallback;

public class OrderApi {
	
	private final static String TAG = OrderApi.class.getSimpleName();
	
	private final static OrderApi INSTANCE = new OrderApi();
	
	public static OrderApi getInstance(){
		return INSTANCE;
	}

	private OrderApi() {}
	
	public void getTransportTrace(String orderId,int reqnum,BridgeCallback callback){
		OrderServiceRequest serviceRequest = new OrderServiceRequest(
				"getTransportTrace", new Object[] { orderId });
		OrderRpcRequest request = new OrderRpcRequest(
				serviceRequest, new RpcResponseCallback(
						callback));
		request.send(reqnum);
	}

	public void updateOrderState(String orderId,int state,
								 BaseHttpRequest.OnCompletedListener completedListener,
										   BaseHttpRequest.OnExceptionListener exceptionListener){
		UpdateOrderState.QueryParameter queryParameter = new UpdateOrderState.QueryParameter();
		queryParameter.id = orderId;
		queryParameter.state = state;
		queryParameter.deviceKey = UserSession.getDeviceKey();

		String url = HttpClientManager.getInstance().getBaseUrl("main");
		UpdateOrderState request = new UpdateOrderState(url);
		try {
			request.setBody(queryParameter);
			request.setToken(UserSession.getToken());
			request.setTimeout(15 * 1000);
			request.setOnCompletedListener(completedListener);
			request.setOnExceptionListener(exceptionListener);
			request.request();
		} catch (IllegalAccessException e) {
			exceptionListener.onException(e);
		}
	}

	/**
	 * Fetches an order through the shipper RPC endpoint using the invite service's "get" method,
	 * not the order endpoint; the activity is passed in as the callback.
	 */
	public void getOrder(String orderId,int reqnum,BaseActivityNoTitle callback){
		InviteServiceRequest serviceRequest = new InviteServiceRequest(
				"get", new Object[] { orderId });

		ShipperRpcRequest request = new ShipperRpcRequest(
				serviceRequest, new RpcResponseCallback(
				callback));
		request.send(reqnum);
	}
}
