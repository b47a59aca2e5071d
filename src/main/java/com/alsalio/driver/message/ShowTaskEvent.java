/*
 * Event that NewOrderHandler posts after showing an order notification. It keeps the posting
 * handler and always reports state 4.
 */
package com.alsalio.driver.message;

import com.alsalio.android.user.evnet.KDEvent;

class ShowTaskEvent implements KDEvent {
    final NewOrderHandler handler;

    ShowTaskEvent(NewOrderHandler handler) {
        this.handler = handler;
    }

    @Override
    public int getState() {
        return 4;
    }
}
