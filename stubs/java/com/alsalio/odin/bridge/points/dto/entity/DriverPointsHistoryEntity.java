// Stands in for the backend client jar: data class.
package com.alsalio.odin.bridge.points.dto.entity;

import java.io.Serializable;

/**
 * Serializable holder of orderId, type, points and created, with plain accessors.
 */
public class DriverPointsHistoryEntity implements Serializable {
    private String orderId;
    private String type;
    private int points;
    private long created;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
