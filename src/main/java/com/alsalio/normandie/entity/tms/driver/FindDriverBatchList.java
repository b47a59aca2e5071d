package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

/**
 * Asks for a page of the batches assigned to the driver.
 */
@HttpService(service = "driverBatchService", method = "findDriverBatchList", responseClass = FindDriverBatchListDTO.class)
public class FindDriverBatchList implements HttpRequestParam {
    public int page;
    public int size;
}
