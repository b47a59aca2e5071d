/*
 * Forwards a tap straight to the bottom view's action listener as a cancel, with no dialog and no
 * checks on the order.
 */
package com.alsalio.android.user.widget;

import android.view.View;

class CancelActionClickListener implements View.OnClickListener {

    final InterCityBottomView bottomView;

    CancelActionClickListener(InterCityBottomView interCityBottomView) {
        bottomView = interCityBottomView;
    }

    @Override
    public void onClick(View v) {
        bottomView.actionListener.onCancel();
    }

}
