package com.alsalio.android.http.user;

import com.alsalio.android.http.base.BaseHttpGet;

/**
 * Lists the districts of a city.
 */
public class GetAddressList extends BaseHttpGet {

    public static class QueryParameter {
        public String cityid;
    }

    public GetAddressList(String baseUrl) {
        super(baseUrl);
    }

    public GetAddressList(String baseUrl, QueryParameter parameter) throws IllegalAccessException {
        super(baseUrl, parameter);
    }

    @Override
    protected String getPath() {
        return "/user/get_address_list";
    }
}
