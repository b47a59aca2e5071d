package com.alsalio.android.http.order;

import com.alsalio.android.http.base.BaseHttpPost;

/**
 * Queries the receipt route of an order.
 */
public class DeliveryReceiptRoute extends BaseHttpPost {

    public static class QueryParameter {
        public String orderId;
        public int deliveryType;
        public String expressNO;
    }

    public DeliveryReceiptRoute(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/order/delivery_receipt_route";
    }
}
