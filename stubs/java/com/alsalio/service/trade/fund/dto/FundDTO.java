// Stands in for the backend client jar: data class.
package com.alsalio.service.trade.fund.dto;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Serializable record: boxed Long id, so getId may return null, alongside int status, amount and
 * trade type, a Timestamp gmtCreate and amtSign string.
 */
public class FundDTO implements Serializable {
    private Long id;
    private String orderNo;
    private String title;
    private int fundStatus;
    private int amtInt;
    private int tradeType;
    private Timestamp gmtCreate;
    private String amtSign;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFundStatus() {
        return fundStatus;
    }

    public void setFundStatus(int fundStatus) {
        this.fundStatus = fundStatus;
    }

    public int getAmtInt() {
        return amtInt;
    }

    public void setAmtInt(int amtInt) {
        this.amtInt = amtInt;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public Timestamp getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Timestamp gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getAmtSign() {
        return amtSign;
    }

    public void setAmtSign(String amtSign) {
        this.amtSign = amtSign;
    }
}
