package com.alsalio.normandie.entity.tms;

import java.io.Serializable;

/**
 * A receipt image stored for an order.
 */
public class QueryTMSReceiptResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public String url;
}
