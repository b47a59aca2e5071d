/*
 * Opens SelectAddressActivity to choose the order's second address. It sends the current second
 * address and the chosen contact when they exist, and waits for a result under request code 0x301.
 */
package com.alsalio.driver.activity.order;

import android.content.Intent;
import android.view.View;

import com.alsalio.normandie.entity.order.OrderEntity;

import java.io.Serializable;

class FastPublishAddressClickListener implements View.OnClickListener {

    FastPublishAddressClickListener(FastPublishActivity activity, OrderEntity orderEntity) {
        this.activity = activity;
        this.orderEntity = orderEntity;
    }

    private final FastPublishActivity activity;
    private final OrderEntity orderEntity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra("addressType", 0);
        // Position 1 is the same index read from getAddressList below.
        intent.putExtra("position", 1);
        // The address extra is added only when the list holds at least two entries. With zero or
        // one entry, the picker gets no address.
        if (orderEntity.getAddressList().size() > 1) {
            intent.putExtra("address", (Serializable) orderEntity.getAddressList().get(1));
        }
        // The contact extra is left out until the activity has a selected contact.
        if (activity.selectedContact != null) {
            intent.putExtra("contact", activity.selectedContact);
        }
        // The chosen address comes back through the activity's onActivityResult with request code
        // 0x301.
        activity.startActivityForResult(intent, 0x301);
    }

}
