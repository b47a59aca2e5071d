package com.alsalio.normandie.entity.tms.driver;

import java.io.Serializable;

/**
 * A batch offered to the driver, with its cargo totals.
 */
public class QueryDriverAllotBatchDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String batchNumber;
    public String originAddress;
    public double freightAmount;
    public int orderCount;
    public double weight;
    public double volume;
    public int goodsNum;
}
