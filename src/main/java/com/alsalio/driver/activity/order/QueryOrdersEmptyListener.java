/*
 * Keeps the empty-list text in step with the order list. After each adapter data change,
 * statusText is hidden when the adapter has items and shown when it has none.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

import com.alsalio.android.user.adapter.BaseListAdapter;

class QueryOrdersEmptyListener implements BaseListAdapter.OnDataChangedListener {

    QueryOrdersEmptyListener(QueryOrdersActivity activity) {
        this.activity = activity;
    }

    private final QueryOrdersActivity activity;

    @Override
    public void onDataChanged() {

        // When statusText is null, the data change leaves the view untouched.
        if (activity.statusText != null) {
            // For example, a count of 0 after a search shows the text, and any later count of 1 or
            // more hides it again.
            if (activity.listAdapter.getCount() > 0) {
                activity.statusText.setVisibility(View.GONE);
            } else {
                activity.statusText.setVisibility(View.VISIBLE);
            }
        }
    }

}
