/*
 * Click handler for a confirm dialog's button. It closes the dialog, shows a loading message on
 * the task activity, then asks the task module to batch-deliver the activity's current
 * signTaskCode, with the activity passed along for the reply.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;

class ConfirmCancelClickListener implements View.OnClickListener {
    final MyTaskActivity activity;
    final ConfirmDialog dialog;

    ConfirmCancelClickListener(MyTaskActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.close();
        activity.showLoading("请稍候");
        AppContext.getInstance().getTaskModule().batchDeliver(activity, activity.signTaskCode);
    }
}
