/*
 * Builds a ServiceRequest that names a method and its arguments on the OrderService interface.
 */
package com.alsalio.normandie.biz.order.rpc;

import com.alsalio.odin.bridge.order.OrderService;
import com.alsalio.normandie.network.rpc.ServiceRequest;

public class OrderServiceRequest extends ServiceRequest {

	public OrderServiceRequest(String methodName, Object[] methodArgs){
		super(methodName, OrderService.class, methodArgs);
	}
	
}
