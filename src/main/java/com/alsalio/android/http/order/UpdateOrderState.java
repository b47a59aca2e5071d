package com.alsalio.android.http.order;

import com.alsalio.android.http.base.BaseHttpPost;

/**
 * Sets the state of an order.
 */
public class UpdateOrderState extends BaseHttpPost {

    public static class QueryParameter {
        public String id;
        public int state;
        public String deviceKey;
    }

    public UpdateOrderState(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/order/update_order_state";
    }
}
