// Stands in for the backend client jar: data class.
package com.alsalio.service.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable order record of strings, ints and doubles, with nested types: AddressEntity carries
 * an id, name, address and a GeoPoint of lat and lng, ContactEentity carries a name and
 * phoneNumber, and insureInfo and driverInfo point to this package's InsureInfo and DriverInfo.
 * transportType, newFreightAmount, warehouseNumber, takeDeliveryAmount and deliveryAmount have
 * getters but no setters, so no code in this class assigns them. The list getters return the
 * stored lists, not copies.
 */
public class OrderInfo implements Serializable {
    private String orderid;
    private String orderNumber;
    private double sizeValue;
    private double weightValue;
    private int created;
    private int publishTime;
    private int state;
    private int collectionAmount;
    private double price;
    private double coupon_price;
    private int transportType;
    private int carMode;
    private String note;
    private int deliveryIntervalTime;
    private int payType;
    private int delivery_time;
    private int isReceipt;
    private double newFreightAmount;
    private int collectionFreightAmount;
    private int freightAmount;
    private int deliveryTimeType;
    private String goodsName;
    private int goodsNum;
    private String warehouseNumber;
    private int points;
    private int isFinished;
    private int orderSubstate;
    private int publishMode;
    /** The voice note of a voice-published order: JSON text of its length and locationUrl. */
    private String record;
    private int takeDeliveryAmount;
    private int deliveryAmount;
    private List<AddressEntity> addressList;
    private List<ContactEentity> contactList;
    private InsureInfo insureInfo;
    private DriverInfo driverInfo;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public double getSizeValue() {
        return sizeValue;
    }

    public void setSizeValue(double sizeValue) {
        this.sizeValue = sizeValue;
    }

    public double getWeightValue() {
        return weightValue;
    }

    public void setWeightValue(double weightValue) {
        this.weightValue = weightValue;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public int getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(int publishTime) {
        this.publishTime = publishTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCollectionAmount() {
        return collectionAmount;
    }

    public void setCollectionAmount(int collectionAmount) {
        this.collectionAmount = collectionAmount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(double coupon_price) {
        this.coupon_price = coupon_price;
    }

    public int getTransportType() {
        return transportType;
    }

    public int getCarMode() {
        return carMode;
    }

    public void setCarMode(int carMode) {
        this.carMode = carMode;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getDeliveryIntervalTime() {
        return deliveryIntervalTime;
    }

    public void setDeliveryIntervalTime(int deliveryIntervalTime) {
        this.deliveryIntervalTime = deliveryIntervalTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(int delivery_time) {
        this.delivery_time = delivery_time;
    }

    public int getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(int isReceipt) {
        this.isReceipt = isReceipt;
    }

    public double getNewFreightAmount() {
        return newFreightAmount;
    }

    public int getCollectionFreightAmount() {
        return collectionFreightAmount;
    }

    public void setCollectionFreightAmount(int collectionFreightAmount) {
        this.collectionFreightAmount = collectionFreightAmount;
    }

    public int getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(int freightAmount) {
        this.freightAmount = freightAmount;
    }

    public int getDeliveryTimeType() {
        return deliveryTimeType;
    }

    public void setDeliveryTimeType(int deliveryTimeType) {
        this.deliveryTimeType = deliveryTimeType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getWarehouseNumber() {
        return warehouseNumber;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getOrderSubstate() {
        return orderSubstate;
    }

    public void setOrderSubstate(int orderSubstate) {
        this.orderSubstate = orderSubstate;
    }

    public int getPublishMode() {
        return publishMode;
    }

    public void setPublishMode(int publishMode) {
        this.publishMode = publishMode;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public int getTakeDeliveryAmount() {
        return takeDeliveryAmount;
    }

    public int getDeliveryAmount() {
        return deliveryAmount;
    }

    public List<AddressEntity> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressEntity> addressList) {
        this.addressList = addressList;
    }

    public List<ContactEentity> getContactList() {
        return contactList;
    }

    public void setContactList(List<ContactEentity> contactList) {
        this.contactList = contactList;
    }

    public InsureInfo getInsureInfo() {
        return insureInfo;
    }

    public void setInsureInfo(InsureInfo insureInfo) {
        this.insureInfo = insureInfo;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public static class AddressEntity implements Serializable {
        private int id;
        private String name;
        private String address;
        private GeoPoint location;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public GeoPoint getLocation() {
            return location;
        }

        public void setLocation(GeoPoint location) {
            this.location = location;
        }
    }

    public static class GeoPoint implements Serializable {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }

    public static class ContactEentity implements Serializable {
        private String name;
        private String phoneNumber;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
