/*
 * Serializable bean for one fund-account record, with a getter and a setter per field. Values pass
 * through unchanged, and nothing here ties status, tradeType or amtSign to particular codes.
 */
package com.alsalio.android.user.entity;

import java.io.Serializable;

/**
 * One record of the driver's fund account.
 */
public class TradeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int tradeNo;
    private String orderNo;
    private String title;
    private int status;
    private int tradeType;
    /**
     * Price and trade date are held as text. This class parses no number or date, so any
     * formatting or arithmetic is up to the caller.
     */
    private String price;
    private String tradeDate;
    /**
     * The sign is kept apart from the price and never combined with it here, so a display must
     * join them itself.
     */
    private String amtSign;

    public int getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(int tradeNo) {
        this.tradeNo = tradeNo;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getAmtSign() {
        return amtSign;
    }

    public void setAmtSign(String amtSign) {
        this.amtSign = amtSign;
    }
}
