package com.alsalio.android.user.evnet;

/**
 * An order-related app event: a state code and, where it concerns one order, that order's id.
 */
public class AppEvent implements KDEvent {

    private int state;

    private String orderId;

    @Override
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
