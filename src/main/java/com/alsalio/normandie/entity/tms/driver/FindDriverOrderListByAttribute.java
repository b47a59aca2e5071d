package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;
import com.alsalio.service.order.bean.OrderInfo;

/**
 * Asks for a page of the driver's orders matching the given numbers and names; null fields match anything.
 */
@HttpService(service = "driverOrderService", method = "findDriverOrderListByAttribute", responseClass = OrderInfo.class)
public class FindDriverOrderListByAttribute implements HttpRequestParam {
    public int page;
    public int size;
    public String waybillNumber;
    public String orderNumber;
    public String consignee;
    public String consignor;
    public String batchNumber;
}
