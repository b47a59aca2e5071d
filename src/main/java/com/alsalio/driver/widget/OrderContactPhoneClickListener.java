/*
 * Forwards a tap on a contact's phone area to the OrderContactView listener. The number is read
 * back from the displayed phone text, so it matches what setContactInfo showed. An empty text or a
 * missing listener makes the tap do nothing.
 */
package com.alsalio.driver.widget;

import android.text.TextUtils;
import android.view.View;

class OrderContactPhoneClickListener implements View.OnClickListener{
    final OrderContactView contactView;

    OrderContactPhoneClickListener(OrderContactView contactView){
        this.contactView = contactView;
    }

    @Override
    public void onClick(View v) {
        if(contactView.listener != null){
            String phone = contactView.phoneText.getText().toString();
            if(!TextUtils.isEmpty(phone)) {
                contactView.listener.onPhoneClick(phone);
            }
        }
    }
}
