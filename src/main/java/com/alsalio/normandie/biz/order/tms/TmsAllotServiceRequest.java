/*
 * Builds a ServiceRequest that names a method and its arguments on the TmsAllotService interface.
 */
package com.alsalio.normandie.biz.order.tms;

import com.alsalio.normandie.network.rpc.ServiceRequest;
import com.alsalio.odin.bridge.order.TmsAllotService;

public class TmsAllotServiceRequest extends ServiceRequest {

	public TmsAllotServiceRequest(String methodName, Object[] methodArgs) {
		super(methodName, TmsAllotService.class, methodArgs);
	}
}
