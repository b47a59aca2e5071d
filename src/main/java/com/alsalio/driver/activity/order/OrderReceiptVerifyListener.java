/*
 * Opens OrderVerifyActivity for the confirmed contact. It passes the order and the contact's id as
 * addressId, and waits for a result under request code 1000.
 */
package com.alsalio.driver.activity.order;

import android.content.Intent;
import android.view.View;

import com.alsalio.driver.activity.order.verify.OrderVerifyActivity;

class OrderReceiptVerifyListener implements View.OnClickListener {

    OrderReceiptVerifyListener(OrderReceiptConfirmListener listener) {
        this.listener = listener;
    }

    private final OrderReceiptConfirmListener listener;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(listener.activity, OrderVerifyActivity.class);
        intent.putExtra("order", listener.activity.order);
        // The contact id is sent as addressId, the same pairing OrderDetailResponseListener uses
        // to match verify entries to contacts.
        intent.putExtra("addressId", listener.contactEntity.getContactId());
        listener.activity.startActivityForResult(intent, 1000);
    }

}
