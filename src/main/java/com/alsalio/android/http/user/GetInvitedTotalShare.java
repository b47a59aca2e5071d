package com.alsalio.android.http.user;

import com.alsalio.android.http.base.BaseHttpGet;

/**
 * Queries the user's invite totals.
 */
public class GetInvitedTotalShare extends BaseHttpGet {

    public static class QueryParameter {
        public int userType;
    }

    public GetInvitedTotalShare(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/user/get_invited_total_share";
    }
}
