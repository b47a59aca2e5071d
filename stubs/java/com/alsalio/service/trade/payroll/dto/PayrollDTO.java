// Stands in for the backend client jar: data class.
package com.alsalio.service.trade.payroll.dto;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Serializable holder of a Timestamp startTime and three ints: orderCount, amtIncome, amtReal.
 */
public class PayrollDTO implements Serializable {
    private Timestamp startTime;
    private int orderCount;
    private int amtIncome;
    private int amtReal;

    public Timestamp getStartTime() {
        return startTime;
    }

    public void setStartTime(Timestamp startTime) {
        this.startTime = startTime;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getAmtIncome() {
        return amtIncome;
    }

    public void setAmtIncome(int amtIncome) {
        this.amtIncome = amtIncome;
    }

    public int getAmtReal() {
        return amtReal;
    }

    public void setAmtReal(int amtReal) {
        this.amtReal = amtReal;
    }
}
