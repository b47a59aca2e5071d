/*
 * Confirm handler for a TMS task that closes the dialog, shows a loading message and marks the
 * request as pending. It then sends batchDeliver or doArrivedByDriver, with the fragment as
 * callback.
 */
package com.alsalio.driver.fragment;

import android.view.View;

import com.alsalio.normandie.biz.AppContext;

class MyTMSTaskOrderClickListener implements View.OnClickListener {

    final MyTMSTaskFragment fragment;
    final boolean isPickup;
    final int position;

    MyTMSTaskOrderClickListener(MyTMSTaskFragment fragment, boolean isPickup, int position) {
        this.fragment = fragment;
        this.isPickup = isPickup;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
        fragment.showLoading("请稍候");
        if (isPickup) {
            // Setting the pending id before sending makes the matching action button refuse a
            // second request.
            fragment.pendingLoadId = position;
            AppContext.getInstance().getOrderModule().batchDeliver(position, fragment.loadRequestId, fragment);
        } else {
            fragment.pendingArriveId = position;
            AppContext.getInstance().getOrderModule().doArrivedByDriver(position, fragment.arriveRequestId, fragment);
        }
        // Also starts a location lookup whose result the callback ignores.
        AppContext.getInstance().getLocationManager().resolveLocation(new EmptyLocationCallback(this));
    }
}
