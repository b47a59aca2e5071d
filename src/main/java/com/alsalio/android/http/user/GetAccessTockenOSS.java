package com.alsalio.android.http.user;

import com.alsalio.android.http.base.BaseHttpPost;

/**
 * Signs content for the object storage.
 */
public class GetAccessTockenOSS extends BaseHttpPost {

    public static class QueryParameter {
        public String content;
    }

    public GetAccessTockenOSS(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/user/get_access_token_oss";
    }
}
