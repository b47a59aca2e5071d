package com.alsalio.driver.activity.setting;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import java.io.File;

class DriverVerifyConfirmListener implements View.OnClickListener {

    final DriverVerifyActivity activity;

    DriverVerifyConfirmListener(DriverVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View view) {
        // -1 is RESULT_OK. It must be set before finish() for the caller to receive it; temp files
        // are deleted afterwards, and during registration FirstPassActivity opens.
        this.activity.setResult(-1);
        this.activity.finish();
        for (String fileName : this.activity.tempFilePaths) {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        }
        this.activity.goBackIfRegister();
    }
}
