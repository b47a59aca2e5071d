// Stands in for the backend client jar: data class.
package com.alsalio.odin.bridge.dispatch.dto.response;

import java.io.Serializable;

public class RushOrderResponseDTO implements Serializable {
    private String orderOwnerDriverUid;
    private String orderOwnerDriverName;
    private String orderOwnerDriverAvatar;
    private int orderOwnerDriverPoints;
    private String currentDriverAvatar;
    private int currentDriverPoints;

    public String getOrderOwnerDriverUid() {
        return orderOwnerDriverUid;
    }

    public void setOrderOwnerDriverUid(String orderOwnerDriverUid) {
        this.orderOwnerDriverUid = orderOwnerDriverUid;
    }

    public String getOrderOwnerDriverName() {
        return orderOwnerDriverName;
    }

    public void setOrderOwnerDriverName(String orderOwnerDriverName) {
        this.orderOwnerDriverName = orderOwnerDriverName;
    }

    public String getOrderOwnerDriverAvatar() {
        return orderOwnerDriverAvatar;
    }

    public void setOrderOwnerDriverAvatar(String orderOwnerDriverAvatar) {
        this.orderOwnerDriverAvatar = orderOwnerDriverAvatar;
    }

    public int getOrderOwnerDriverPoints() {
        return orderOwnerDriverPoints;
    }

    public void setOrderOwnerDriverPoints(int orderOwnerDriverPoints) {
        this.orderOwnerDriverPoints = orderOwnerDriverPoints;
    }

    public String getCurrentDriverAvatar() {
        return currentDriverAvatar;
    }

    public void setCurrentDriverAvatar(String currentDriverAvatar) {
        this.currentDriverAvatar = currentDriverAvatar;
    }

    public int getCurrentDriverPoints() {
        return currentDriverPoints;
    }

    public void setCurrentDriverPoints(int currentDriverPoints) {
        this.currentDriverPoints = currentDriverPoints;
    }
}
