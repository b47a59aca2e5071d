package com.alsalio.driver.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class OrderScrollListener extends RecyclerView.OnScrollListener {
    final MainActivityOrderListFragment fragment;

    OrderScrollListener(final MainActivityOrderListFragment mainactivityorderlistfragment) {
        super();
        fragment = mainactivityorderlistfragment;
    }


    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView,
                                     final int state) {
        super.onScrollStateChanged(recyclerView, state);
        if (fragment.newOrderTip.getVisibility() == View.VISIBLE) {
            // Scroll states are 0 idle, 1 dragging and 2 settling. && binds before ||, so the tip
            // goes on a drag, or when a previous drag settles or stops. Either way, only when
            // layoutManager.findFirstVisibleItemPosition() is at most 0.
            if (state == 1 || fragment.lastEventState == 1 && (state == 2 || state == 0)) {
                if (fragment.layoutManager.findFirstVisibleItemPosition() <= 0)
                    fragment.newOrderTip.setVisibility(View.GONE);
            }


        }
        // Recorded on every call so the next call can see whether a drag came before.
        fragment.lastEventState = state;
    }
}
