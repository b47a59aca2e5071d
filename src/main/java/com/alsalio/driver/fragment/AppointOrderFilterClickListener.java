/*
 * Click handler that brings the fragment's order list back to its first row and hides the
 * new-order tip.
 */
package com.alsalio.driver.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class AppointOrderFilterClickListener implements View.OnClickListener {

    final MainActivityAppointOrderListFragment fragment;

    AppointOrderFilterClickListener(MainActivityAppointOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public void onClick(View view) {
        fragment.recyclerView.scrollToPosition(0);
        // With row 0 in view, the tip no longer points at anything off screen.
        fragment.newOrderTip.setVisibility(View.GONE);
    }
}
