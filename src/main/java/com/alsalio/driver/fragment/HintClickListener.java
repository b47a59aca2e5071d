/*
 * Handles a click by jumping the fragment's recyclerView to position 0 and then hiding
 * newOrderTip.
 */
package com.alsalio.driver.fragment;

import android.annotation.TargetApi;
import android.view.View;

class HintClickListener implements View.OnClickListener {
    final MainActivityOrderListFragment fragment;

    HintClickListener(final MainActivityOrderListFragment mainactivityorderlistfragment) {
        super();
        fragment = mainactivityorderlistfragment;
    }

    @Override
    @TargetApi(8)
    public void onClick(View v) {
        // Both steps run in the same click, so the tip is gone even before the list has redrawn.
        fragment.recyclerView.scrollToPosition(0);
        fragment.newOrderTip.setVisibility(View.GONE);
    }
}
