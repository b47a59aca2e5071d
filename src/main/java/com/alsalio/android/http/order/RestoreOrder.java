package com.alsalio.android.http.order;

import com.alsalio.android.http.base.BaseHttpPost;

/**
 * Restores an order's contacts, addresses, price and distance.
 */
public class RestoreOrder extends BaseHttpPost {

    public static class QueryParameter {
        public String orderid;
        public String contactList;
        public String addressList;
        public String price;
        public String distance;
    }

    public RestoreOrder(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/order/restore_order";
    }
}
