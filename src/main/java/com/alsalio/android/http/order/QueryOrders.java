package com.alsalio.android.http.order;

import com.alsalio.android.http.base.BaseHttpPost;

/**
 * Queries the driver's orders page by page.
 */
public class QueryOrders extends BaseHttpPost {

    public static class QueryParameter {
        public String keyword;
        public int page;
        public int size;
        public int orderState;
        public int mode;
        public int carMode;
    }

    public QueryOrders(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/order/query_orders";
    }
}
