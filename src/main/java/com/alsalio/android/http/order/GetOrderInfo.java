package com.alsalio.android.http.order;

import com.alsalio.android.http.base.BaseHttpPost;

/**
 * Queries one order by its id.
 */
public class GetOrderInfo extends BaseHttpPost {

    public static class QueryParameter {
        public String orderid;
    }

    public GetOrderInfo(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/order/get_order_info";
    }
}
