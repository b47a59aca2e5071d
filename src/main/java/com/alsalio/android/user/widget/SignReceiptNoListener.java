package com.alsalio.android.user.widget;

import android.view.View;

/**
 * "否" button of the dialog that SignReceiptClickListener builds. The dialog closes itself on
 * the tap; declining sends nothing.
 */
class SignReceiptNoListener implements View.OnClickListener {

    SignReceiptNoListener(SignReceiptClickListener owner) {
    }

    @Override
    public void onClick(View v) {
    }

}
