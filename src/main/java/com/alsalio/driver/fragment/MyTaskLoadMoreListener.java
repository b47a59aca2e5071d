/*
 * Load-more hook for the task list that calls reloadData without touching page, whereas
 * pull-to-refresh first resets page to 1.
 */
package com.alsalio.driver.fragment;

import com.alsalio.normandie.ui.widget.newlist.UISwipeRefreshLayout4Recycler;

class MyTaskLoadMoreListener implements UISwipeRefreshLayout4Recycler.RecyclerRefreshListener {

    final MyTaskFragment fragment;

    MyTaskLoadMoreListener(MyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.reloadData();
    }
}
