package com.alsalio.android.http.user;

import com.alsalio.android.http.base.BaseHttpGet;

/**
 * Lists the user's advice page by page.
 */
public class AdviceList extends BaseHttpGet {

    public static class QueryParameter {
        public int skip;
        public int limit;
    }

    public AdviceList(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/user/advice_list";
    }
}
