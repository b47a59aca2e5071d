package com.alsalio.normandie.entity.tms.driver;

import java.io.Serializable;

/**
 * Paging and search fields for the driver's order lists.
 */
public class DriverOrderListRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public int page;
    public int size;
    public String batchNumber;
    public String waybillNumber;
    public String orderNumber;
    public String consignee;
    public String consignor;
}
