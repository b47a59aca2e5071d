/*
 * Turns the service's MyOrderDetailDTO into one serializable object. parseToLongHoalOrder builds
 * the OrderEntity through OrderUtils, then copies the allotment, timing and price fields one to
 * one and converts each cargo type into a CargoModel. The address and contact lists are not copied
 * but taken from that OrderEntity, so both hold the same list objects. All fields are public, and
 * within this class only that method sets them.
 */
package com.alsalio.normandie.entity;

import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.utils.OrderUtils;
import com.alsalio.odin.bridge.order.dto.MyOrderDetailDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A long-haul (TMS) order of the driver: the order itself plus its allotment, prices and cargo.
 */
public class OrderDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The order part; its model also receives the DTO's voice note, which OrderEntity later parses
     * in getRecordEntity.
     */
    public OrderEntity mOrderEntity;
    public String allotId;
    public int tmsDriverId;
    public String operatorId;
    public String chooseDriverid;
    public int created;
    public int departTime;
    public int locationType;
    public int longDistanceOperate;
    public int leftTime;
    public int transportPrice;
    public int takePrice;
    public int givePrice;
    public int takeCargoDiscount;
    public int giveCargoDiscount;
    public int returnOnCash;
    public int returnOnDebt;
    public List<CargoModel> cargoTypes;
    public List<AddressEntity> stubAddressList;
    public List<ContactEntity> stubContactList;

    /** One kind of cargo of the order. */
    public static class CargoModel implements Serializable {

        private static final long serialVersionUID = 1L;

        public String cargoName;
        public double volume;
        public double weight;
        public int quantity;
    }

    /**
     * Builds the entity from the service's DTO; its addresses and contacts are the order's own.
     */
    public static OrderDetailEntity parseToLongHoalOrder(MyOrderDetailDTO dto) {
        OrderDetailEntity entity = new OrderDetailEntity();
        // dto and its order info must be non-null, since both are dereferenced without checks.
        entity.mOrderEntity = OrderUtils.infoToOrderEntity(dto.getOrderInfo());
        // infoToOrderEntity copies no voice note, so the order's own is set on its model here.
        entity.mOrderEntity.getOrderModel().setRecord(dto.getOrderInfo().getRecord());
        entity.allotId = dto.getAllotId();
        entity.tmsDriverId = dto.getTmsDriverId();
        entity.operatorId = dto.getOperatorId();
        entity.chooseDriverid = dto.getChooseDriverid();
        entity.created = dto.getCreated();
        entity.departTime = dto.getDepartTime();
        entity.locationType = dto.getLocationType();
        entity.longDistanceOperate = dto.getLongDistanceOperate();
        entity.leftTime = dto.getLeftTime();
        entity.transportPrice = dto.getTransportPrice();
        entity.takePrice = dto.getTakePrice();
        entity.givePrice = dto.getGivePrice();
        entity.takeCargoDiscount = dto.getTakeCargoDiscount();
        entity.giveCargoDiscount = dto.getGiveCargoDiscount();
        entity.returnOnCash = dto.getReturnOnCash();
        entity.returnOnDebt = dto.getReturnOnDebt();
        // Always a fresh list, left empty when the DTO has no cargo types, so readers need no null
        // check.
        entity.cargoTypes = new ArrayList<CargoModel>();
        if (dto.getCargoTypes() != null) {
            for (MyOrderDetailDTO.CargoType cargo : dto.getCargoTypes()) {
                CargoModel model = new CargoModel();
                model.cargoName = cargo.getCargoName();
                model.volume = cargo.getVolume();
                model.weight = cargo.getWeight();
                model.quantity = cargo.getQuantity();
                entity.cargoTypes.add(model);
            }
        }
        // The getters parse the model's JSON once and cache the result in mOrderEntity; these
        // fields point at those cached lists, so adding to one shows in the other, yet the model's
        // JSON text stays unchanged until setAddressList or setContactList is called.
        entity.stubAddressList = entity.mOrderEntity.getAddressList();
        entity.stubContactList = entity.mOrderEntity.getContactList();
        return entity;
    }
}
