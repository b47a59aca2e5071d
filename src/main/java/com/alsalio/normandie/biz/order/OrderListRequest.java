/*
 * Requests the order list from the order service. Before the base conversion runs, it replaces the
 * response body of order DTOs with local OrderDetailEntity objects.
 */
package com.alsalio.normandie.biz.order;

import com.alsalio.normandie.entity.OrderDetailEntity;
import com.alsalio.normandie.network.http.BaseRpcRequest;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.http.ParamBuilder;
import com.alsalio.odin.bridge.RpcResponse;
import com.alsalio.odin.bridge.order.dto.MyOrderDetailDTO;
import com.ralretia.common.bridge.callback.CommonResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class OrderListRequest extends BaseRpcRequest{

	public OrderListRequest(ParamBuilder paramBuilder, CommonResponseCallback<RpcResponse> callback) {
		super(paramBuilder, HttpClientManager.getInstance().getServiceUrl("/order"), callback);
	}
	
	/**
	 * A body of three DTOs becomes a list of three entities in the same order; a null body is
	 * passed on unchanged. The cast assumes the body is a list of MyOrderDetailDTO.
	 */
	protected RpcResponse parseOrderList(int id, RpcResponse response) throws Throwable {
		@SuppressWarnings("unchecked")
		List<MyOrderDetailDTO> result = (List<MyOrderDetailDTO>)response.getBody();
		List<OrderDetailEntity> entityList;
		if(result != null) {
			entityList = new ArrayList<OrderDetailEntity>();
			for (MyOrderDetailDTO detail : result) {
				OrderDetailEntity orderDetailEntity = OrderDetailEntity.parseToLongHoalOrder(detail);
				entityList.add(orderDetailEntity);
			}
			response.setBody(entityList);
		}
		return (RpcResponse)super.convertResponse(id, response);
	}

	@Override
	protected Object convertResponse(int id, Object response)
			throws Throwable {
		// Every response for this request is treated as an RpcResponse.
		return parseOrderList(id, (RpcResponse) response);
	}
}
