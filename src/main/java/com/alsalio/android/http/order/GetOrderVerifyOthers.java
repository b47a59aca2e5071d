package com.alsalio.android.http.order;

import com.alsalio.android.http.base.BaseHttpPost;

/**
 * Queries the other verifications of an order.
 */
public class GetOrderVerifyOthers extends BaseHttpPost {

    public static class QueryParameter {
        public String orderId;
    }

    public GetOrderVerifyOthers(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/order/get_order_verify_others";
    }
}
