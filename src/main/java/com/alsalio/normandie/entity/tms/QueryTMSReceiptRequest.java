/*
 * Parameter object for the tmsReceiptService queryReceipt call named in @HttpService, whose reply
 * is read as QueryTMSReceiptResult; the constructor just stores the driver and order ids.
 */
package com.alsalio.normandie.entity.tms;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

/**
 * Asks for the receipt images stored for an order.
 */
@HttpService(service = "tmsReceiptService", method = "queryReceipt", responseClass = QueryTMSReceiptResult.class)
public class QueryTMSReceiptRequest implements HttpRequestParam {
    public String driverId;
    public String orderId;

    public QueryTMSReceiptRequest(String driverId, String orderId) {
        this.driverId = driverId;
        this.orderId = orderId;
    }
}
