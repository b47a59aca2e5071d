/*
 * Wraps one OrderModel so screens can use it: most getters and setters read or write the model
 * directly. The address list, contact list and voice note are kept in the model as JSON text and
 * parsed into objects on first access through JsonArrayParser. Those parsed objects are cached in
 * fields, and the list setters update both the cache and the model's text so the two agree.
 * Driver, insurance and team details live only in this object; nothing here writes them into the
 * model.
 */
package com.alsalio.normandie.entity.order;

import com.alsalio.android.user.entity.TeamInfoEntity;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.database.OrderModel;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.ContactEntity;
import com.alsalio.normandie.entity.InsureInfo;
import com.ralretia.common.util.JsonArrayParser;

import java.io.Serializable;
import java.util.List;

/**
 * An order as the screens use it: the stored OrderModel, with its address and contact lists and
 * its voice record read from the model's JSON text, and the driver, insurance and team that came
 * with it.
 */
public class OrderEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Final and set only by the constructors; every delegating accessor reads or writes this one
     * instance.
     */
    private final OrderModel model;
    /**
     * Cached result of parsing the model's address JSON; null means not yet parsed, so the next
     * getAddressList parses again.
     */
    private List<AddressEntity> addressList;
    private List<ContactEntity> contactList;
    private DriverEntity driverEntity;
    private InsureInfo insureInfo;
    private TeamInfoEntity teamInfoEntity;
    private RecordEntity recordEntity;

    /**
     * Builds on a fresh OrderModel, which only this object then refers to.
     */
    public OrderEntity() {
        this(new OrderModel());
    }

    public OrderEntity(OrderModel model) {
        // The model is kept as given, not copied: changes made through this object show in the
        // caller's model and the other way round.
        this.model = model;
    }

    /**
     * The model to store; it carries the address and contact lists as JSON text.
     */
    public OrderModel getOrderModel() {
        return model;
    }

    public List<AddressEntity> getAddressList() {
        if (addressList == null) {
            // Parsed only while the cache is null; if the parse itself yields null, the next call
            // parses again.
            addressList = JsonArrayParser.parse(model.getAddressList(), AddressEntity.class);
        }
        // Editing the returned list changes the cache but not the model's JSON text; pass the list
        // to setAddressList to store it.
        return addressList;
    }

    public void setAddressList(List<AddressEntity> addressList) {
        // Sets the cache and rewrites the model's text together, so a later getAddressList returns
        // this same list without parsing.
        this.addressList = addressList;
        model.setAddressList(JsonArrayParser.toJsonArray(addressList).toString());
    }

    public List<ContactEntity> getContactList() {
        // Same lazy parse and caching as getAddressList, from the model's contact text.
        if (contactList == null) {
            contactList = JsonArrayParser.parse(model.getContactList(), ContactEntity.class);
        }
        return contactList;
    }

    public void setContactList(List<ContactEntity> contactList) {
        // Same pairing as setAddressList: cache and model text change together.
        this.contactList = contactList;
        model.setContactList(JsonArrayParser.toJsonArray(contactList).toString());
    }

    public DriverEntity getDriverEntity() {
        return driverEntity;
    }

    public void setDriverEntity(DriverEntity driverEntity) {
        // Kept only in this object; nothing here writes the driver into the model.
        this.driverEntity = driverEntity;
    }

    public InsureInfo getInsureInfo() {
        return insureInfo;
    }

    public void setInsureInfo(InsureInfo insureInfo) {
        // Kept only here, like the driver; the model is not touched.
        this.insureInfo = insureInfo;
    }

    public TeamInfoEntity getTeamInfoEntity() {
        return teamInfoEntity;
    }

    public void setTeamInfoEntity(TeamInfoEntity teamInfoEntity) {
        this.teamInfoEntity = teamInfoEntity;
    }

    /** The voice note read from the model's JSON text; null when the order has none. */
    public RecordEntity getRecordEntity() {
        // Parsed from the model's record text on first use and cached; there is no setter, so a
        // record changed on the model after the first call is not seen here.
        if (recordEntity == null) {
            recordEntity = JsonArrayParser.parse(model.getRecord(), RecordEntity.class);
        }
        return recordEntity;
    }

    /**
     * From here on the accessors are thin pass-throughs to the model; a value with only a getter
     * here, such as getUid or getAward, can be changed only on the model itself.
     */
    public String getOrderid() {
        return model.getOrderid();
    }

    public void setOrderid(String orderid) {
        model.setOrderid(orderid);
    }

    public String getOrderNumber() {
        return model.getOrderNumber();
    }

    public void setOrderNumber(String orderNumber) {
        model.setOrderNumber(orderNumber);
    }

    public String getUid() {
        return model.getUid();
    }

    public int getState() {
        return model.getState();
    }

    public void setState(int state) {
        model.setState(state);
    }

    public int getOrderSubstate() {
        return model.getOrderSubstate();
    }

    public void setOrderSubstate(int orderSubstate) {
        model.setOrderSubstate(orderSubstate);
    }

    public int getType() {
        return model.getType();
    }

    public void setType(int type) {
        model.setType(type);
    }

    public int getRouteType() {
        return model.getRouteType();
    }

    public void setRouteType(int routeType) {
        model.setRouteType(routeType);
    }

    public int getPublishMode() {
        return model.getPublishMode();
    }

    public void setPublishMode(int publishMode) {
        model.setPublishMode(publishMode);
    }

    public int getCarMode() {
        return model.getCarMode();
    }

    public void setCarMode(int carMode) {
        model.setCarMode(carMode);
    }

    public int getPrice() {
        // The cast narrows the model's price to int; if it holds a fraction, that is dropped, e.g.
        // 12.9 becomes 12.
        return (int) model.getPrice();
    }

    public void setPrice(int price) {
        model.setPrice(price);
    }

    public int getCoupon_price() {
        return model.getCoupon_price();
    }

    public void setCoupon_price(int coupon_price) {
        model.setCoupon_price(coupon_price);
    }

    public int getTip() {
        return model.getTip();
    }

    public void setTip(int tip) {
        model.setTip(tip);
    }

    public int getAward() {
        return model.getAward();
    }

    public String getAwardTitle() {
        return model.getAwardTitle();
    }

    public void setFreightAmount(int freightAmount) {
        model.setFreightAmount(freightAmount);
    }

    public int getCollectionAmount() {
        return model.getCollectionAmount();
    }

    public void setCollectionAmount(int collectionAmount) {
        model.setCollectionAmount(collectionAmount);
    }

    public int getCollectionFreightAmount() {
        return model.getCollectionFreightAmount();
    }

    public void setCollectionFreightAmount(int collectionFreightAmount) {
        model.setCollectionFreightAmount(collectionFreightAmount);
    }

    public int getPayType() {
        return model.getPayType();
    }

    public void setPayType(int payType) {
        model.setPayType(payType);
    }

    public int getIsReceipt() {
        return model.getIsReceipt();
    }

    public void setIsReceipt(int isReceipt) {
        model.setIsReceipt(isReceipt);
    }

    public int getDeliveryTime() {
        return model.getDeliveryTime();
    }

    public void setDeliveryTime(int deliveryTime) {
        model.setDeliveryTime(deliveryTime);
    }

    public int getDeliveryIntervalTime() {
        return model.getDeliveryIntervalTime();
    }

    public void setDeliveryIntervalTime(int deliveryIntervalTime) {
        model.setDeliveryIntervalTime(deliveryIntervalTime);
    }

    public int getDeliveryTimeType() {
        return model.getDeliveryTimeType();
    }

    public void setDeliveryTimeType(int deliveryTimeType) {
        model.setDeliveryTimeType(deliveryTimeType);
    }

    public void setReceiveTime(int receiveTime) {
        model.setReceiveTime(receiveTime);
    }

    public int getReceiveTimeout() {
        return model.getReceiveTimeout();
    }

    public void setReceiveTimeout(int receiveTimeout) {
        model.setReceiveTimeout(receiveTimeout);
    }

    public int getDisablesTime() {
        return model.getDisablesTime();
    }

    public void setDisablesTime(int disablesTime) {
        model.setDisablesTime(disablesTime);
    }

    public int getCreated() {
        return model.getCreated();
    }

    public void setCreated(int created) {
        model.setCreated(created);
    }

    public void setPublishTime(int publishTime) {
        model.setPublishTime(publishTime);
    }

    public double getSize() {
        return model.getSize();
    }

    public void setSizeValue(double size) {
        // Writes the model's size; it is named setSizeValue while the matching getter is getSize.
        model.setSize(size);
    }

    public double getWeight() {
        return model.getWeight();
    }

    public void setWeightValue(double weight) {
        model.setWeight(weight);
    }

    public int getPieceNumber() {
        return model.getPieceNumber();
    }

    public void setPieceNumber(int pieceNumber) {
        model.setPieceNumber(pieceNumber);
    }

    public int getPoints() {
        return model.getPoints();
    }

    public void setPoints(int points) {
        model.setPoints(points);
    }

    public int getIsFinished() {
        return model.getIsFinished();
    }

    public void setIsFinished(int isFinished) {
        model.setIsFinished(isFinished);
    }

    public int getSideDoor() {
        return model.getSideDoor();
    }

    public String getGoodsName() {
        return model.getGoodsName();
    }

    public void setGoodsName(String goodsName) {
        model.setGoodsName(goodsName);
    }

    public String getGoodsMode() {
        return model.getGoodsMode();
    }

    public String getNote() {
        return model.getNote();
    }

    public void setNote(String note) {
        model.setNote(note);
    }

    public String getChooseDriverid() {
        return model.getChooseDriverid();
    }

    public void setWarehouseNum(String warehouseNum) {
        model.setWarehouseNum(warehouseNum);
    }

    /** A voice note recorded for the order: its length in seconds and where it is stored. */
    public static class RecordEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        private int length;
        private String locationUrl;

        public int getLength() {
            return length;
        }

        public String getLocationUrl() {
            return locationUrl;
        }
    }
}
