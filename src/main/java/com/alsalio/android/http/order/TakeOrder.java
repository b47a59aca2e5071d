package com.alsalio.android.http.order;

import com.alsalio.android.http.base.BaseHttpPost;

/**
 * Takes an order for the driver.
 */
public class TakeOrder extends BaseHttpPost {

    public static class QueryParameter {
        public String id;
    }

    public TakeOrder(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/order/take_order";
    }
}
