package com.alsalio.normandie.biz.order.tms;

import com.alsalio.normandie.entity.OrderDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A batch allotted to the driver: route, contact, fee, state with its times, and its orders.
 */
public class TMSAllotInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int allotId;
    public String batchNumber;
    public String sourceCity;
    public String targetCity;
    public String name;
    public String phone;
    public int orderCount;
    public double freightFee;
    public int status;
    public int departTime;
    public int arrivalTime;
    public int created;
    public List<OrderDetailEntity> orders;
}
