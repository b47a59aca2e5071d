package com.alsalio.android.http.order;

import com.alsalio.android.http.base.MultiPartHttpPost;

import java.io.File;
import java.util.List;

/**
 * Verifies an order with its confirmation code and picture attachments.
 */
public class VerifyOrder extends MultiPartHttpPost {

    public static class QueryParameter {
        public String orderId;
        public int addressId;
        public String deviceKey;
        public String auth_code;
        public List<File> attachments;
    }

    public VerifyOrder(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/order/verify_order";
    }
}
