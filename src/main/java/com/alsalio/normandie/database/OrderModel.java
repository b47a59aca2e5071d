/*
 * Holds one row of ORDER_MODEL as a serializable bean, with one getter and setter per column, and
 * OrderModelDao reads and writes it field by field. The String orderid is the primary key and must
 * be set by the caller before insert, because the table generates no key for it. Fields are
 * declared in the same order as the DAO's property ordinals 0 to 45. A new field therefore needs a
 * matching Properties entry, CREATE TABLE column, bindValues line and readEntity line in that same
 * position.
 */
package com.alsalio.normandie.database;

import java.io.Serializable;

/**
 * An order as stored on the device; addressList and contactList hold JSON arrays, record the
 * voice note's JSON object (its length and locationUrl) when the order was published by voice.
 * Entity mapped to table "ORDER_MODEL".
 */
public class OrderModel implements Serializable {

    /**
     * Keeping this value fixed lets instances serialized earlier still deserialize after
     * compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key stored in ORDERID. The DAO's getKey and updateKeyAfterInsert both return this
     * value, so it must be non-null and unique before insert.
     */
    private String orderid;
    /**
     * Nullable; a null value is stored as SQL NULL in ORDER_NUMBER.
     */
    private String orderNumber;
    private String uid;
    /**
     * This and every other int field map to a NOT NULL INTEGER column, so an unset value is stored
     * as 0, not NULL.
     */
    private int state;
    private int orderSubstate;
    private int type;
    private int lineType;
    private int routeType;
    private int publishMode;
    private int carMode;
    /**
     * This is the only long field. The DAO binds and reads it with bindLong and getLong, so values
     * beyond the int range survive a round trip, unlike the int columns, which are read with
     * getInt.
     */
    private long price;
    /**
     * Ordinal 11, stored in COUPON_PRICE. The getter and setter keep the underscore, so the DAO
     * property is named Coupon_price.
     */
    private int coupon_price;
    private int tip;
    private int award;
    /**
     * Nullable text in AWARD_TITLE, bound at statement index 15 only when non-null.
     */
    private String awardTitle;
    private int freightAmount;
    private int collectionAmount;
    private int collectionFreightAmount;
    private int payType;
    /**
     * isReceipt and the other is-prefixed fields are ints, not booleans, so any int value can be
     * stored and read back.
     */
    private int isReceipt;
    /**
     * Stored in DELIVERY_TIME as an INTEGER and read back with getInt, so it holds a 32-bit value.
     */
    private int deliveryTime;
    private int deliveryIntervalTime;
    private int deliveryTimeType;
    private int receiveTime;
    private int receiveTimeout;
    private int disablesTime;
    private int created;
    private int publishTime;
    private int updated;
    /**
     * size and weight are the only floating-point fields. They go to REAL columns through
     * bindDouble and getDouble.
     */
    private double size;
    private double weight;
    private int pieceNumber;
    private int points;
    private int isFinished;
    private int sideDoor;
    /**
     * goodsName through warehouseNum are nullable strings at ordinals 35 to 39, bound at statement
     * indexes 36 to 40 when non-null.
     */
    private String goodsName;
    private String goodsMode;
    private String note;
    private String chooseDriverid;
    private String warehouseNum;
    /**
     * Ordinal 40, bound at statement index 41; it sits between two groups of string columns.
     */
    private int isMergeMainOrder;
    private int isMergeSubOrder;
    /**
     * Nullable text at ordinal 42; the DAO stores the string as given without parsing it.
     */
    private String mergeOrderIdList;
    private String addressList;
    private String contactList;
    /**
     * Last property, ordinal 45, bound at statement index 46; a null value leaves the column NULL.
     */
    private String record;

    public String getOrderid() {
        // OrderModelDao.getKey uses this, so changing what it returns changes which row update and
        // delete calls target.
        return orderid;
    }

    public void setOrderid(String orderid) {
        // Changing the id of an entity that is already stored does not rename its row; a later
        // update targets the row with the new key.
        this.orderid = orderid;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getOrderSubstate() {
        return orderSubstate;
    }

    public void setOrderSubstate(int orderSubstate) {
        this.orderSubstate = orderSubstate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public int getPublishMode() {
        return publishMode;
    }

    public void setPublishMode(int publishMode) {
        this.publishMode = publishMode;
    }

    public int getCarMode() {
        return carMode;
    }

    public void setCarMode(int carMode) {
        this.carMode = carMode;
    }

    public long getPrice() {
        // Returns the full long, and callers that cast it to int can lose the high bits.
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(int coupon_price) {
        this.coupon_price = coupon_price;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public String getAwardTitle() {
        return awardTitle;
    }

    public void setAwardTitle(String awardTitle) {
        this.awardTitle = awardTitle;
    }

    public int getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(int freightAmount) {
        this.freightAmount = freightAmount;
    }

    public int getCollectionAmount() {
        return collectionAmount;
    }

    public void setCollectionAmount(int collectionAmount) {
        this.collectionAmount = collectionAmount;
    }

    public int getCollectionFreightAmount() {
        return collectionFreightAmount;
    }

    public void setCollectionFreightAmount(int collectionFreightAmount) {
        this.collectionFreightAmount = collectionFreightAmount;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(int isReceipt) {
        this.isReceipt = isReceipt;
    }

    public int getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public int getDeliveryIntervalTime() {
        return deliveryIntervalTime;
    }

    public void setDeliveryIntervalTime(int deliveryIntervalTime) {
        this.deliveryIntervalTime = deliveryIntervalTime;
    }

    public int getDeliveryTimeType() {
        return deliveryTimeType;
    }

    public void setDeliveryTimeType(int deliveryTimeType) {
        this.deliveryTimeType = deliveryTimeType;
    }

    public int getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(int receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getReceiveTimeout() {
        return receiveTimeout;
    }

    public void setReceiveTimeout(int receiveTimeout) {
        this.receiveTimeout = receiveTimeout;
    }

    public int getDisablesTime() {
        return disablesTime;
    }

    public void setDisablesTime(int disablesTime) {
        this.disablesTime = disablesTime;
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

    public int getUpdated() {
        return updated;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getPieceNumber() {
        return pieceNumber;
    }

    public void setPieceNumber(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public int getSideDoor() {
        return sideDoor;
    }

    public void setSideDoor(int sideDoor) {
        this.sideDoor = sideDoor;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsMode() {
        return goodsMode;
    }

    public void setGoodsMode(String goodsMode) {
        this.goodsMode = goodsMode;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getChooseDriverid() {
        return chooseDriverid;
    }

    public void setChooseDriverid(String chooseDriverid) {
        this.chooseDriverid = chooseDriverid;
    }

    public String getWarehouseNum() {
        return warehouseNum;
    }

    public void setWarehouseNum(String warehouseNum) {
        this.warehouseNum = warehouseNum;
    }

    public int getIsMergeMainOrder() {
        return isMergeMainOrder;
    }

    public void setIsMergeMainOrder(int isMergeMainOrder) {
        this.isMergeMainOrder = isMergeMainOrder;
    }

    public int getIsMergeSubOrder() {
        return isMergeSubOrder;
    }

    public void setIsMergeSubOrder(int isMergeSubOrder) {
        this.isMergeSubOrder = isMergeSubOrder;
    }

    public String getMergeOrderIdList() {
        return mergeOrderIdList;
    }

    public void setMergeOrderIdList(String mergeOrderIdList) {
        this.mergeOrderIdList = mergeOrderIdList;
    }

    public String getAddressList() {
        return addressList;
    }

    public void setAddressList(String addressList) {
        this.addressList = addressList;
    }

    public String getContactList() {
        return contactList;
    }

    public void setContactList(String contactList) {
        this.contactList = contactList;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
