/*
 * Parameter object for driverBatchService batchDeliverByBatchNumber, with a Boolean reply, per
 * @HttpService.
 */
package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

/**
 * Departs with a batch by its number.
 */
@HttpService(service = "driverBatchService", method = "batchDeliverByBatchNumber", responseClass = Boolean.class)
public class BatchDeliverByBatchNumber implements HttpRequestParam {
    /**
     * No constructor sets it, so it stays null until assigned directly.
     */
    public String batchNumber;
}
