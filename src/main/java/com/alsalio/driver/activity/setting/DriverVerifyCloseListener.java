/*
 * On close, calls goBackIfRegister() and finishes the verify activity. It then deletes each
 * temporary file in tempFilePaths that still exists. Missing paths are skipped and the results of
 * delete() are ignored.
 */
package com.alsalio.driver.activity.setting;

import android.view.View;

import java.io.File;

class DriverVerifyCloseListener implements View.OnClickListener {

    final DriverVerifyActivity activity;

    DriverVerifyCloseListener(DriverVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBackIfRegister();
        activity.finish();
        for (String fileName : activity.tempFilePaths) {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
