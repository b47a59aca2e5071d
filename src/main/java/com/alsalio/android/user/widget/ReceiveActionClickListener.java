/*
 * Forwards a tap to the action listener's onReceive with the bottom view's currently selected
 * index, and shows no confirmation dialog.
 */
package com.alsalio.android.user.widget;

import android.view.View;

class ReceiveActionClickListener implements View.OnClickListener {
    final InterCityBottomView bottomView;

    ReceiveActionClickListener(InterCityBottomView interCityBottomView) {
        bottomView = interCityBottomView;
    }

    @Override
    public void onClick(View v) {
        bottomView.actionListener.onReceive(bottomView.selectedIndex);
    }

}
