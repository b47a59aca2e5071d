/*
 * Picks the profile screen to open when tapped. It opens VerifyInfoActivity when a current driver
 * exists and has a car number, and DriverInfoActivity otherwise. The chosen screen starts without
 * expecting a result.
 */
package com.alsalio.driver.activity;

import android.content.Intent;
import android.view.View;

import com.alsalio.driver.activity.setting.DriverInfoActivity;
import com.alsalio.driver.activity.setting.VerifyInfoActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.DriverEntity;

class DriverInfoClickListener implements View.OnClickListener {
    final DriverDetailActivity activity;

    DriverInfoClickListener(DriverDetailActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        DriverEntity driver = AppContext.getInstance().getDriverManager().getCurrentDriver();
        // A null driver and a null car number both lead to DriverInfoActivity. Only the null check
        // is made, so an empty car number string still counts as present and picks
        // VerifyInfoActivity.
        if (driver != null && driver.getCarNumber() != null) {
            intent.setClass(this.activity, VerifyInfoActivity.class);
        } else {
            intent.setClass(this.activity, DriverInfoActivity.class);
        }

        this.activity.startActivity(intent);
    }

}
