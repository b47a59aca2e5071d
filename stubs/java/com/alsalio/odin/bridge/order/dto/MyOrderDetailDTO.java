// Stands in for the backend client jar: data class.
package com.alsalio.odin.bridge.order.dto;

import com.alsalio.service.order.bean.OrderInfo;
import java.io.Serializable;
import java.util.List;

public class MyOrderDetailDTO implements Serializable {
    private OrderInfo orderInfo;
    private String allotId;
    private int tmsDriverId;
    private String operatorId;
    private String chooseDriverid;
    private int created;
    private int departTime;
    private int locationType;
    private int longDistanceOperate;
    private int leftTime;
    private int transportPrice;
    private int takePrice;
    private int givePrice;
    private int takeCargoDiscount;
    private int giveCargoDiscount;
    private int returnOnCash;
    private int returnOnDebt;
    private List<CargoType> cargoTypes;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getAllotId() {
        return allotId;
    }

    public void setAllotId(String allotId) {
        this.allotId = allotId;
    }

    public int getTmsDriverId() {
        return tmsDriverId;
    }

    public void setTmsDriverId(int tmsDriverId) {
        this.tmsDriverId = tmsDriverId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getChooseDriverid() {
        return chooseDriverid;
    }

    public void setChooseDriverid(String chooseDriverid) {
        this.chooseDriverid = chooseDriverid;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public int getDepartTime() {
        return departTime;
    }

    public void setDepartTime(int departTime) {
        this.departTime = departTime;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getLongDistanceOperate() {
        return longDistanceOperate;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public int getTransportPrice() {
        return transportPrice;
    }

    public void setTransportPrice(int transportPrice) {
        this.transportPrice = transportPrice;
    }

    public int getTakePrice() {
        return takePrice;
    }

    public int getGivePrice() {
        return givePrice;
    }

    public int getTakeCargoDiscount() {
        return takeCargoDiscount;
    }

    public int getGiveCargoDiscount() {
        return giveCargoDiscount;
    }

    public int getReturnOnCash() {
        return returnOnCash;
    }

    public int getReturnOnDebt() {
        return returnOnDebt;
    }

    public List<CargoType> getCargoTypes() {
        return cargoTypes;
    }

    public void setCargoTypes(List<CargoType> cargoTypes) {
        this.cargoTypes = cargoTypes;
    }

    public static class CargoType implements Serializable {
        private String cargoName;
        private double volume;
        private double weight;
        private int quantity;

        public String getCargoName() {
            return cargoName;
        }

        public void setCargoName(String cargoName) {
            this.cargoName = cargoName;
        }

        public double getVolume() {
            return volume;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
