/*
 * Carries an order's insurance amounts, number and image link as plain serializable data.
 * OrderEntity holds it through setInsureInfo but, unlike the address and contact lists, writes
 * nothing of it into the stored model.
 */
package com.alsalio.normandie.entity;

import java.io.Serializable;

/**
 * The cargo insurance of an order.
 */
public class InsureInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both amounts are doubles and stay 0.0 when never set.
     */
    private double coverage;
    private double premium;
    private String insureNumber;
    private String imageUrl;

    public double getCoverage() {
        return coverage;
    }

    public void setCoverage(double coverage) {
        this.coverage = coverage;
    }

    public double getPremium() {
        return premium;
    }

    public void setPremium(double premium) {
        this.premium = premium;
    }

    public String getInsureNumber() {
        return insureNumber;
    }

    public void setInsureNumber(String insureNumber) {
        this.insureNumber = insureNumber;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
