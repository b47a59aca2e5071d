/*
 * Dialog button handler for MainActivity. It closes the dialog and opens the system location
 * settings. If no activity handles the location action, it retries with the general settings
 * action.
 */
package com.alsalio.driver.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    LocationSettingsClickListener(MainActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent();
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Fall back to the general settings screen
            intent.setAction("android.settings.SETTINGS");
            try {
                this.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
