package com.alsalio.android.user.widget;

import android.view.View;

class DetailClickListener implements View.OnClickListener {

    final InterCityBottomView bottomView;

    DetailClickListener(InterCityBottomView interCityBottomView) {
        bottomView = interCityBottomView;
    }

    @Override
    public void onClick(View v) {
        // Asks for the detail of the bottom view's order.
        bottomView.actionListener.onDetail(bottomView.order.mOrderEntity.getOrderid());
    }

}
