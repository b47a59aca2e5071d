/*
 * Plain Serializable holder for one period's start time, order count and two amounts, with no
 * database mapping or logic in this class.
 */
package com.alsalio.normandie.database;

import java.io.Serializable;

/**
 * The driver's income of one payroll period.
 */
public class DriverIncomEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String beginTime;
    /**
     * The count and amounts are boxed Integers, so a missing value is null, and unboxing one into
     * an int throws NullPointerException.
     */
    private Integer orderCount;
    private Integer incomeAmt;
    private Integer realAmt;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public Integer getIncomeAmt() {
        return incomeAmt;
    }

    public void setIncomeAmt(Integer incomeAmt) {
        this.incomeAmt = incomeAmt;
    }

    public Integer getRealAmt() {
        return realAmt;
    }

    public void setRealAmt(Integer realAmt) {
        this.realAmt = realAmt;
    }
}
