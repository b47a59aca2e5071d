/*
 * Calls refreshSelection on the captured SettingDeliveryDestination each time the runnable is run.
 */
package com.alsalio.driver.activity.setting;

class InitRunnable implements Runnable {

    final SettingDeliveryDestination destination;

    InitRunnable(SettingDeliveryDestination destination) {
        this.destination = destination;
    }

    @Override
    public void run() {
        destination.refreshSelection();
    }
}
