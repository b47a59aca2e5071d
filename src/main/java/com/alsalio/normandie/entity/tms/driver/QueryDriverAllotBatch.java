package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

/**
 * Asks for a page of the batches offered to the driver.
 */
@HttpService(service = "driverBatchService", method = "queryDriverAllotBatch", responseClass = QueryDriverAllotBatchDTO.class)
public class QueryDriverAllotBatch implements HttpRequestParam {
    public int page;
    public int size;
}
