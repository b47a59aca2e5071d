/*
 * Drives paging of the points history list from pull gestures: pulling down restarts from page 1,
 * and pulling up asks for the next page. Both go through loadPoints.
 */
package com.alsalio.driver.activity.account;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 快点交易记录刷新&加载更多监听
 *
 */

class KPointRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final KPointActivity kPointActivity;

    KPointRefreshListener(KPointActivity kPointActivity) {
        this.kPointActivity = kPointActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        kPointActivity.page = 1;
        kPointActivity.loadPoints();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // page is advanced before the request, so loadPoints sees the page to fetch; for example,
        // 1 becomes 2.
        kPointActivity.page += 1;
        kPointActivity.loadPoints();
    }
}
