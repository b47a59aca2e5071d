/*
 * Request object for driverOrderService.findDriverOrderList. Its public fields become the call's
 * JSON params, and OrderInfo is named as the reply type.
 */
package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;
import com.alsalio.service.order.bean.OrderInfo;

/**
 * Asks for a page of the driver's orders.
 */
@HttpService(service = "driverOrderService", method = "findDriverOrderList", responseClass = OrderInfo.class)
public class FindDriverOrderList implements HttpRequestParam {
    /**
     * Left unset, page and size are sent as 0, since int fields default to zero.
     */
    public int page;
    public int size;
}
