package com.alsalio.android.http.user;

import com.alsalio.android.http.base.BaseHttpGet;

/**
 * Queries the user's invite link.
 */
public class GetInvitedUrl extends BaseHttpGet {

    public static class QueryParameter {
        public int userType;
        public String cityCode;
    }

    public GetInvitedUrl(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/user/get_invited_url";
    }
}
