package com.alsalio.android.http.order;

import com.alsalio.android.http.base.BaseHttpPost;

/**
 * Adds a receipt bar code to an order.
 */
public class AddReceipt extends BaseHttpPost {

    public static class QueryParameter {
        public String orderId;
        public String barCode;
    }

    public AddReceipt(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/order/add_receipt";
    }
}
