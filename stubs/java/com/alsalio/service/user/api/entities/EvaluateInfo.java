// Stands in for the backend client jar: data class.
package com.alsalio.service.user.api.entities;

import java.io.Serializable;

/**
 * Serializable evaluation holder: orderId, status, content and reason strings, a double score and
 * long created.
 */
public class EvaluateInfo implements Serializable {
    private String orderId;
    private String status;
    private double score;
    private String content;
    private String reason;
    private long created;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
