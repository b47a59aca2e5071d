package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

/**
 * Takes (grabs) a batch open to grabbing by its number; true once it is the driver's.
 */
@HttpService(service = "driverBatchService", method = "takeBatch", responseClass = Boolean.class)
public class TakeBatch implements HttpRequestParam {
    public String batchNumber;
}
