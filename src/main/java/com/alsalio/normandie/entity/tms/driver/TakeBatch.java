package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

/**
 * Takes (loads) a batch by its number.
 */
@HttpService(service = "driverBatchService", method = "takeBatch", responseClass = String.class)
public class TakeBatch implements HttpRequestParam {
    public String batchNumber;
}
