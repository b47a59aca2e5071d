package com.alsalio.android.http.user;

import com.alsalio.android.http.base.BaseHttpGet;

/**
 * Lists the users invited, page by page.
 */
public class GetInvitedListShare extends BaseHttpGet {

    public static class QueryParameter {
        public String limit;
        public String skip;
        public int userType;
    }

    public GetInvitedListShare(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected String getPath() {
        return "/user/get_invited_list_share";
    }
}
