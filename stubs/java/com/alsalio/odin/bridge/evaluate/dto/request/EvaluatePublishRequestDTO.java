// Stands in for the backend client jar: data class.
package com.alsalio.odin.bridge.evaluate.dto.request;

import java.io.Serializable;

public class EvaluatePublishRequestDTO implements Serializable {
    private String orderId;
    private String content;
    private String reason;
    private float score;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
