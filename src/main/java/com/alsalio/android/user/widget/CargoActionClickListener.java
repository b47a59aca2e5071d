/*
 * Handles a tap on the cargo action by building a dialog with two options, pickup and delivery,
 * unless the order is still waiting. Each option's listener gets this listener and the dialog, so
 * it can dismiss the dialog and report the choice with the bottom view's selected index.
 */
package com.alsalio.android.user.widget;

import android.view.View;
import android.widget.Toast;

import com.alsalio.normandie.ui.dialog.SelectCargoActionDialog;

class CargoActionClickListener implements View.OnClickListener {

    final InterCityBottomView bottomView;

    CargoActionClickListener(InterCityBottomView interCityBottomView) {
        bottomView = interCityBottomView;
    }

    @Override
    public void onClick(View v) {
        // When longDistanceOperate is 3 and some time is left, a short toast asks the user to wait
        // and try again, and no dialog is built.
        if (bottomView.order.longDistanceOperate == 3 && bottomView.order.leftTime > 0) {
            Toast.makeText(bottomView.getContext(), "等待专线接单，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        /**
         * 弹出框
         */
        SelectCargoActionDialog dialog = new SelectCargoActionDialog(
                bottomView.getContext());

        dialog.setFirstOptionListener(new PickupOptionListener(this, dialog));

        dialog.setSecondOptionListener(new DeliveryOptionListener(this, dialog));

        // Index 1 titles the dialog as choosing how to take the goods; any other index titles it
        // as choosing how to send them.
        if (bottomView.selectedIndex == 1) {
            dialog.setTitle("选择哪种方式提货");
        } else {
            dialog.setTitle("选择哪种方式送货");
        }
        // The discount line shows when either discount lies strictly between 0 and 100; for
        // example 80 shows it, while 0 or 100 on both sides hides it.
        if ((bottomView.order.giveCargoDiscount > 0 && bottomView.order.giveCargoDiscount < 100)
                || (bottomView.order.takeCargoDiscount > 0 && bottomView.order.takeCargoDiscount < 100))
            dialog.setDiscountVisible(true);
        else
            dialog.setDiscountVisible(false);
    }

}
