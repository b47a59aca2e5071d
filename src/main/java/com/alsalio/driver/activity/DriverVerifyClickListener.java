/*
 * Makes the same screen choice as the info listener, from the current driver's car number. It
 * launches with startActivityForResult and request code 0, so DriverDetailActivity receives a
 * result when the chosen screen closes.
 */
package com.alsalio.driver.activity;

import android.content.Intent;
import android.view.View;

import com.alsalio.driver.activity.setting.DriverInfoActivity;
import com.alsalio.driver.activity.setting.VerifyInfoActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.DriverEntity;

class DriverVerifyClickListener implements View.OnClickListener {
    final DriverDetailActivity activity;

    DriverVerifyClickListener(DriverDetailActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        DriverEntity driver = AppContext.getInstance().getDriverManager().getCurrentDriver();
        // Only a non-null car number on a non-null driver picks VerifyInfoActivity; either value
        // being null routes to DriverInfoActivity.
        if (driver != null && driver.getCarNumber() != null) {
            intent.setClass(this.activity, VerifyInfoActivity.class);
        } else {
            intent.setClass(this.activity, DriverInfoActivity.class);
        }

        this.activity.startActivityForResult(intent, 0);
    }
}
