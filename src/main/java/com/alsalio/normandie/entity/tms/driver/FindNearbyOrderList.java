/*
 * Request object for driverOrderService.findNearbyOrderList. The two coordinates are sent as the
 * JSON params, and OrderInfo is named as the reply type.
 */
package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;
import com.alsalio.service.order.bean.OrderInfo;

/**
 * Asks for the open orders near a point.
 */
@HttpService(service = "driverOrderService", method = "findNearbyOrderList", responseClass = OrderInfo.class)
public class FindNearbyOrderList implements HttpRequestParam {
    /**
     * Both coordinates are doubles, so a request built without setting them sends 0.0 for each
     * rather than leaving the field out.
     */
    public double lat;
    public double lng;
}
