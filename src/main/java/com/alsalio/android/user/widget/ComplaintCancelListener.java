package com.alsalio.android.user.widget;

import android.view.View;

/**
 * "取消" button of the dialog that ComplaintClickListener builds. The dialog closes itself on
 * the tap; declining sends nothing.
 */
class ComplaintCancelListener implements View.OnClickListener {

    ComplaintCancelListener(ComplaintClickListener owner) {
    }

    @Override
    public void onClick(View v) {
    }

}
