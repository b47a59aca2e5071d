/*
 * Attaches MapCameraChangeListener to the map in SelectAddressActivity, so each finished camera
 * move updates the chosen point; the listener reaches the activity through this runnable.
 */
package com.alsalio.driver.activity.order;

class SelectAddressMapRunnable implements Runnable {
    final SelectAddressActivity activity;
    SelectAddressMapRunnable(SelectAddressActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.mapView.getMap().setOnCameraChangeListener(new MapCameraChangeListener(this));
    }
}
