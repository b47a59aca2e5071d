/*
 * Forwards phone and location taps from an OrderContactView to the activity's presenter, passing
 * the activity along with the tapped number or coordinates.
 */
package com.alsalio.driver.activity.order.longhaul.detail;

import com.alsalio.driver.widget.OrderContactView;

class ContactCallback implements OrderContactView.ContactActionListener {
    final LongOrderDetailActivity activity;

    ContactCallback(LongOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhoneClick(String phone) {
        activity.getPresenter().callPhone(activity, phone);
    }

    /**
     * Coordinates arrive as 0, 0 when the presenter found no location for that address.
     */
    @Override
    public void onLocationClick(double lat, double lng) {
        activity.getPresenter().showLocation(activity, lat, lng);
    }
}
