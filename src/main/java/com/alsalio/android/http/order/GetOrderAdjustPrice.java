package com.alsalio.android.http.order;

import com.alsalio.android.http.base.BaseHttpPost;

/**
 * Computes the price of an order from its type, car or load, and distance.
 */
public class GetOrderAdjustPrice extends BaseHttpPost {

    public static class QueryParameter {
        public int orderType;
        public int carMode;
        public double weight;
        public double size;
        public String deliveryTimeType;
        public String addressList;
        public int mil;
    }

    public GetOrderAdjustPrice(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/order/get_order_adjust_price";
    }
}
