/*
 * Scroll listener for the appointment order list that watches drags to decide when the new-order
 * tip can go. It also records each scroll state on the fragment for the next call.
 */
package com.alsalio.driver.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Hides the new-order tip when a drag starts or a drag ends, but only while findFirstVisibleItemPosition() is 0 or less.
 */
class AppointOrderScrollListener extends RecyclerView.OnScrollListener {

    final MainActivityAppointOrderListFragment fragment;

    AppointOrderScrollListener(MainActivityAppointOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (fragment.newOrderTip.getVisibility() == View.VISIBLE) {
            // selectedIndex holds the previous call's state, so the second branch catches a drag
            // that just ended, such as DRAGGING then SETTLING or IDLE.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                    (fragment.selectedIndex == RecyclerView.SCROLL_STATE_DRAGGING &&
                            (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE))) {
                if (fragment.layoutManager.findFirstVisibleItemPosition() <= 0) { //当前显示的是第一项
                    fragment.newOrderTip.setVisibility(View.GONE);
                }
            }
        }
        // Stored after the check so the next call compares against this state.
        fragment.selectedIndex = newState;
    }
}
