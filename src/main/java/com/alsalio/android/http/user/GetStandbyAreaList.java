package com.alsalio.android.http.user;

import com.alsalio.android.http.base.BaseHttpGet;

/**
 * Lists the standby areas of a city.
 */
public class GetStandbyAreaList extends BaseHttpGet {

    public static class QueryParameter {
        public String cityid;
    }

    public GetStandbyAreaList(String baseUrl) {
        super(baseUrl);
    }

    public GetStandbyAreaList(String baseUrl, QueryParameter parameter) throws IllegalAccessException {
        super(baseUrl, parameter);
    }

    @Override
    protected String getPath() {
        return "/user/get_standby_area_list";
    }
}
