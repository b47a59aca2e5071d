/*
 * Forwards a tap on a contact's map area to the OrderContactView listener with the stored
 * coordinates. These stay 0.0 until setLocation is called, and with no listener the tap does
 * nothing.
 */
package com.alsalio.driver.widget;

import android.view.View;

class OrderContactMapClickListener implements View.OnClickListener{

    final OrderContactView contactView;

    OrderContactMapClickListener(OrderContactView contactView){
        this.contactView = contactView;
    }

    @Override
    public void onClick(View v) {
        if(contactView.listener != null) contactView.listener.onLocationClick(contactView.latitude, contactView.longitude);
    }
}
