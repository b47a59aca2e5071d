/*
 * Responds to both pull directions on the order list by setting the refreshing label and then
 * calling searchData. The direction changes only the label, "querying" or "fetching next page".
 */
package com.alsalio.driver.activity.order;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QueryOrdersRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    QueryOrdersRefreshListener(QueryOrdersActivity activity) {
        this.activity = activity;
    }

    private final QueryOrdersActivity activity;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The label is set before searchData starts, so it is in place while the refresh indicator
        // shows.
        activity.listView.getLoadingLayoutProxy().setRefreshingLabel("正在查询");
        activity.searchData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.listView.getLoadingLayoutProxy().setRefreshingLabel("正在获取下一页");
        activity.searchData();
    }

}
