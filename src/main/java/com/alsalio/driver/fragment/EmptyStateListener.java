/*
 * Shows or hides the fragment's stateView after each data change, hiding it only when the adapter
 * reports more than one item.
 */
package com.alsalio.driver.fragment;

import android.view.View;

class EmptyStateListener implements com.alsalio.normandie.ui.widget.newlist.BaseListAdapter.DataChangedListener {
    final MainActivityOrderListFragment fragment;

    EmptyStateListener(final MainActivityOrderListFragment mainactivityorderlistfragment) {
        super();
        fragment = mainactivityorderlistfragment;
    }

    @Override
    public void onDataChanged() {
        // MainOrderListAdapter's count includes one footer row, so with it a count above 1 means
        // at least one order.
        if (fragment.adapter.getItemCount() > 1) {
            fragment.stateView.setVisibility(View.GONE);
        } else {
            fragment.stateView.setVisibility(View.VISIBLE);
        }
    }
}
