package com.alsalio.android.user.widget;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final InterCityBottomView bottomView;

    NextClickListener(InterCityBottomView interCityBottomView) {
        bottomView = interCityBottomView;
    }

    @Override
    public void onClick(View v) {
        // Passes the current selectedIndex on to the next step.
        bottomView.actionListener.onNext(bottomView.selectedIndex);
    }

}
