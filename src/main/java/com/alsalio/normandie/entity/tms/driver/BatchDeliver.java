package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

/**
 * Departs with the batches the driver has loaded.
 */
@HttpService(service = "driverBatchService", method = "batchDeliver", responseClass = Boolean.class)
public class BatchDeliver implements HttpRequestParam {
}
