/*
 * Captures a message at construction and shows it through the screen's showTips each time the
 * runnable is run.
 */
package com.alsalio.driver.activity.setting;

class TipsRunnable implements Runnable {

    final SettingDeliveryDestination destination;
    final String message;

    TipsRunnable(SettingDeliveryDestination destination, String message) {
        this.destination = destination;
        this.message = message;
    }

    @Override
    public void run() {
        destination.showTips(message);
    }
}
