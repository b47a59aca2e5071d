/*
 * Load-more hook for the TMS task list that calls loadList, whereas pull-to-refresh calls reload.
 */
package com.alsalio.driver.fragment;

import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;

class MyTMSTaskLoadMoreListener implements UISwipeRefreshLayout4Recycler.RecyclerRefreshListener {

    final MyTMSTaskFragment fragment;

    MyTMSTaskLoadMoreListener(MyTMSTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadList();
    }
}
