package com.alsalio.driver.activity.order;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QueryOrdersRefreshListener implements PullToRefreshBase.d {

    QueryOrdersRefreshListener(QueryOrdersActivity activity) {
        this.activity = activity;
    }

    private final QueryOrdersActivity activity;

    @Override
    public void a(PullToRefreshBase refreshView) {
        // Both callbacks set a label text, then run the same searchData query.
        activity.listView.h().b("正在查询");
        activity.searchData();
    }

    @Override
    public void b(PullToRefreshBase refreshView) {
        activity.listView.h().b("正在获取下一页");
        activity.searchData();
    }

}
