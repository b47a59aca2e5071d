package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;
import com.alsalio.service.order.bean.OrderInfo;

/**
 * Asks for a page of the orders of one batch.
 */
@HttpService(service = "driverOrderService", method = "findDriverBatchOrder", responseClass = OrderInfo.class)
public class FindDriverBatchOrder implements HttpRequestParam {
    public int page;
    public int size;
    public String batchNumber;
}
