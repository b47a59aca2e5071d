package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

import java.util.List;

/**
 * Signs off the orders of a warehouse number, with the receipt image keys.
 */
@HttpService(service = "driverBatchService", method = "batchSignByWarehouseNumber", responseClass = String.class)
public class BatchSignByWarehouseNumber implements HttpRequestParam {
    public String batchNumber;
    public List<String> imgs;

    public BatchSignByWarehouseNumber(String batchNumber, List<String> imgs) {
        this.batchNumber = batchNumber;
        this.imgs = imgs;
    }
}
