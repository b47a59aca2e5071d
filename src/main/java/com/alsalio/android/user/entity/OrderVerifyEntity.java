package com.alsalio.android.user.entity;

import java.io.Serializable;

/**
 * The verification state of one address of an order.
 */
public class OrderVerifyEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int addressId;
    private int state;

    public int getAddressId() {
        return addressId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
