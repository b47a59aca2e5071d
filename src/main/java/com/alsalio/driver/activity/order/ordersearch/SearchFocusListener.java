/*
 * Fades the search panel in when the search field gains focus and out when it loses focus.
 */
package com.alsalio.driver.activity.order.ordersearch;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final OrderSearchActivity activity;
    SearchFocusListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes are ignored until InitialShowRunnable has shown the panel once.
        if (activity.animateOnResume) {
            return;
        }

        if (hasFocus) {
            activity.showSearchPanel();
        } else {
            activity.hideSearchPanel();
        }
    }
}
