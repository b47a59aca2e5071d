/*
 * Fills the side panel with the driver's name and the detail line, and shows the not-verified
 * marker when the driver entity has state 1.
 */
package com.alsalio.driver.activity;

import com.alsalio.normandie.database.DriverEntity;

class MainStateRunnable implements Runnable {
    final MainActivity activity;

    final String name, detail;

    final DriverEntity entity;

    MainStateRunnable(MainActivity activity, String name, String detail, DriverEntity entity) {
        this.activity = activity;
        this.name = name;
        this.detail = detail;
        this.entity = entity;
    }

    @Override
    public void run() {
        activity.slideLeftView.setName(name);
        activity.slideLeftView.setPhone(detail);
        // With a null entity the marker keeps whatever visibility it had before.
        if (entity != null) {
            activity.slideLeftView.setNoVerifyVisible(entity.getState() == 1);
        }
    }
}
