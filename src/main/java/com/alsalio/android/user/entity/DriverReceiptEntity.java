package com.alsalio.android.user.entity;

import java.io.Serializable;

/**
 * The receipt (delivery proof) of an order as the driver hands it in.
 */
public class DriverReceiptEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderId;
    public int deliveryType;
    public String expressNum;
    public String barcodeNum;
    public int deliveryTime;
    public int complainState;
}
