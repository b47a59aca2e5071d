/*
 * Handles the update dialog's button: status 5 shows a message that the update is starting, and
 * the main activity then finishes for every status.
 */
package com.alsalio.driver.activity;

import com.umeng.update.UmengDialogButtonListener;

class UpdateDialogListener implements UmengDialogButtonListener {
    final MainActivity activity;

    UpdateDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int status) {
        if (status == 5) {
            activity.showTips("开始更新");
        }

        activity.finish();
    }
}
