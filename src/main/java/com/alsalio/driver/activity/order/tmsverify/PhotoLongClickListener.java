/*
 * On a long press of a thumbnail, shows a one-item dialog that offers to delete it.
 */
package com.alsalio.driver.activity.order.tmsverify;

import android.app.AlertDialog;
import android.view.View;

class PhotoLongClickListener implements View.OnLongClickListener {
    final OrderVerifyTmsActivity activity;
    PhotoLongClickListener(OrderVerifyTmsActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View v) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"删除"}, new PhotoDeleteListener(this, v))
                .create().show();
        // Returning true consumes the long press, so the view's click listener is not also
        // triggered.
        return true;
    }
}
