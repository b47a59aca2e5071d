package com.alsalio.android.http.user;

import com.alsalio.android.http.base.BaseHttpPost;

/**
 * Submits a piece of advice.
 */
public class Advice extends BaseHttpPost {

    public static class QueryParameter {
        public String content;
    }

    public Advice(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/user/advice";
    }
}
