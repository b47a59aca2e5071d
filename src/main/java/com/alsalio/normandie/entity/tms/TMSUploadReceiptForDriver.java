/*
 * Parameter object for the tmsReceiptService uploadReceiptForDriver call named in @HttpService,
 * whose reply is read as a String; the constructor stores its four values as given.
 */
package com.alsalio.normandie.entity.tms;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

import java.util.List;

/**
 * Hands in the receipt images of an order.
 */
@HttpService(service = "tmsReceiptService", method = "uploadReceiptForDriver", responseClass = String.class)
public class TMSUploadReceiptForDriver implements HttpRequestParam {
    public String driverId;
    public String orderId;
    public int deliveryType;
    public List<String> imgKeys;

    public TMSUploadReceiptForDriver(String driverId, String orderId, int deliveryType, List<String> imgKeys) {
        this.driverId = driverId;
        this.orderId = orderId;
        this.deliveryType = deliveryType;
        // The list is kept by reference, so later changes by the caller show here.
        this.imgKeys = imgKeys;
    }
}
