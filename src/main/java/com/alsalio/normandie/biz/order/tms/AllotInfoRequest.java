/*
 * RPC request to the "/tms/allot" endpoint that rewrites the response body before the standard
 * RpcRequest processing. processResponse delegates to convertAllotResponse, which casts a non-null
 * body to a list of MyAllotIndexDTO. It copies each item into a TMSAllotInfo, converting its
 * orders with OrderDetailEntity.parseToLongHoalOrder, and replaces the body with the new list. It
 * then calls the superclass processResponse. A null body skips conversion and is passed on
 * unchanged.
 */
package com.alsalio.normandie.biz.order.tms;

import com.alsalio.normandie.entity.OrderDetailEntity;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.rpc.RpcRequest;
import com.alsalio.normandie.network.rpc.ServiceRequest;
import com.alsalio.odin.bridge.RpcResponse;
import com.alsalio.odin.bridge.order.dto.MyAllotIndexDTO;
import com.alsalio.odin.bridge.order.dto.MyOrderDetailDTO;
import com.ralretia.common.bridge.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class AllotInfoRequest extends RpcRequest {

	@Override
	protected Object processResponse(int reqnum, Object src) throws Throwable {
		return convertAllotResponse(reqnum, (RpcResponse) src);
	}

	public AllotInfoRequest(ServiceRequest request,
			ResponseCallback<RpcResponse> callback) {
		super(request, HttpClientManager.getInstance().getRpcUrl("/tms/allot"), callback);
	}
	
	protected RpcResponse convertAllotResponse(int reqnum, RpcResponse resp)
			throws Throwable {
		Object body = resp.getBody();
		if(body != null){
			List<MyAllotIndexDTO> allotIndexList = (List<MyAllotIndexDTO>) body;
			// The output keeps the input order one-to-one, so index i of the converted body
			// matches index i of the server list.
			List<TMSAllotInfo> allotList = new ArrayList<TMSAllotInfo>();
			for(int i = 0; i < allotIndexList.size(); i++){
				MyAllotIndexDTO allotIndexDTO = allotIndexList.get(i);
				TMSAllotInfo allot = new TMSAllotInfo();
				allot.allotId = allotIndexDTO.getAllotId();
				allot.batchNumber = allotIndexDTO.getBatchNumber();
				allot.sourceCity = allotIndexDTO.getSourceCity();
				allot.targetCity = allotIndexDTO.getTargetCity();
				allot.name = allotIndexDTO.getName();
				allot.phone = allotIndexDTO.getPhone();
				allot.orderCount = allotIndexDTO.getOrderCount();
				allot.freightFee = allotIndexDTO.getFreightFee();
				allot.status = allotIndexDTO.getStatus();
				allot.departTime = allotIndexDTO.getDepartTime();
				allot.arrivalTime = allotIndexDTO.getArrivalTime();
				allot.created = allotIndexDTO.getCreated();
				// The orders list is always created, so an allot whose server order list is null
				// or empty ends up with an empty list, not null.
				allot.orders = new ArrayList<OrderDetailEntity>();
				List<MyOrderDetailDTO> orders = allotIndexDTO.getOrders();
				if(orders != null && orders.size() > 0){
					for(MyOrderDetailDTO  order : orders){
						allot.orders.add(OrderDetailEntity.parseToLongHoalOrder(order));
					}
				}
				allotList.add(allot);
			}
			resp.setBody(allotList);
		}
		return (RpcResponse) super.processResponse(reqnum, resp);
	}

}
