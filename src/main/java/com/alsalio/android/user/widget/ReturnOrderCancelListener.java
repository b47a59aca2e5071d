package com.alsalio.android.user.widget;

import android.view.View;

/**
 * "取消" button of the dialog that ReturnOrderClickListener builds. The dialog closes itself on
 * the tap; declining sends nothing.
 */
class ReturnOrderCancelListener implements View.OnClickListener {

    ReturnOrderCancelListener(ReturnOrderClickListener owner) {
    }

    @Override
    public void onClick(View v) {
    }

}
