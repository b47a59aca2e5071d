/*
 * Completes signing for a TMS order after the driver confirms. The order detail entity's receipt
 * flag picks the path: either the receipt verify screen, or signing directly through the order
 * business layer.
 */
package com.alsalio.driver.activity.order;

import android.content.Intent;
import android.view.View;

import com.alsalio.driver.activity.order.tmsverify.OrderVerifyTmsActivity;
import com.alsalio.normandie.biz.AppContext;

class OrderTmsVerifyListener implements View.OnClickListener {

    OrderTmsVerifyListener(OrderTmsReceiptConfirmListener listener) {
        this.listener = listener;
    }

    private final OrderTmsReceiptConfirmListener listener;

    @Override
    public void onClick(View v) {
        // When getIsReceipt() is 1, OrderVerifyTmsActivity is opened with the order, contact id
        // and detail entity under request code 1000.
        if (listener.activity.orderDetail.mOrderEntity.getIsReceipt() == 1) {
            // 弹出界面
            Intent intent = new Intent(listener.activity, OrderVerifyTmsActivity.class);
            intent.putExtra("order", listener.activity.orderEntity);
            intent.putExtra("addressId", listener.contactEntity.getContactId());
            intent.putExtra("detailEntity", listener.activity.orderDetail);
            listener.activity.startActivityForResult(intent, 1000);
        } else {
            // Any other value signs at once with the allot id and order id, and the activity
            // itself is passed as the callback.
            listener.activity.showLoading("正在确认");
            AppContext.getInstance()
                    .getOrderBiz()
                    .finishTmsOrderByDriver(listener.activity.orderDetail.allotId,
                            listener.activity.orderId,
                            1011, listener.activity);
        }
    }

}
