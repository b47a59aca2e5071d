/*
 * Plain serializable bean with one getter and one setter for each of its five fields. No method
 * checks or copies what it is given, so the lists returned are the same objects that were set.
 */
package com.alsalio.android.user.entity;

import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.ContactEntity;

import java.io.Serializable;
import java.util.List;

/**
 * An order to publish again, with its addresses, contacts, distance and price.
 */
public class RestoreOrderInfoItem implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable while the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    private String orderId;
    private List<AddressEntity> addressList;
    private List<ContactEntity> contactList;
    /**
     * Distance is an int and price a long. This class fixes no unit for either, so callers must
     * agree on them.
     */
    private int distance;
    private long price;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<AddressEntity> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressEntity> addressList) {
        this.addressList = addressList;
    }

    public List<ContactEntity> getContactList() {
        return contactList;
    }

    public void setContactList(List<ContactEntity> contactList) {
        this.contactList = contactList;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
