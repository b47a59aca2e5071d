package com.alsalio.normandie.entity.tms.driver;

import java.io.Serializable;

/**
 * A batch assigned to the driver, with its cargo totals.
 */
public class FindDriverBatchListDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String batchNumber;
    public String originAddress;
    public double freightAmount;
    public int orderCount;
    public double weight;
    public double volume;
    public int goodsNum;
    public Extend extend;

    /** Order counts of the batch by state. */
    public static class Extend implements Serializable {

        private static final long serialVersionUID = 1L;

        public int orderState2;
        public int orderState3;
    }
}
