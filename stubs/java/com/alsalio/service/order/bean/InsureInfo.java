// Stands in for the backend client jar: data class.
package com.alsalio.service.order.bean;

import java.io.Serializable;

/**
 * Serializable holder of double coverage and premium plus imageUrl and insureNumber strings.
 */
public class InsureInfo implements Serializable {
    private double coverage;
    private String imageUrl;
    private double premium;
    private String insureNumber;

    public double getCoverage() {
        return coverage;
    }

    public void setCoverage(double coverage) {
        this.coverage = coverage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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
}
