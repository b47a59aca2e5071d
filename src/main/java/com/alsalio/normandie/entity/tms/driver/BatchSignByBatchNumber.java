package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

import java.util.List;

/**
 * Signs off every order of a batch, with the receipt image keys.
 */
@HttpService(service = "driverBatchService", method = "batchSignByBatchNumber", responseClass = String.class)
public class BatchSignByBatchNumber implements HttpRequestParam {
    public String batchNumber;
    public List<String> imgs;
}
