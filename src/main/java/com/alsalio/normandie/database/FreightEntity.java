/*
 * Plain Serializable holder for an account's id, uid, name, phone number, icon URL and address;
 * FreightEntityDao copies each field to and from a FREIGHT_ENTITY column, and the class has no
 * logic of its own.
 */
package com.alsalio.normandie.database;

import java.io.Serializable;

/**
 * The profile of a shipper account; address holds an AddressEntity as JSON.
 * Entity mapped to table "FREIGHT_ENTITY".
 */
public class FreightEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until insert unless the caller sets it; FreightEntityDao.updateKeyAfterInsert then
     * fills it with the new row id.
     */
    private Long id;
    private String uid;
    private String userName;
    private String phoneNumber;
    private String iconUrl;
    /**
     * Kept as one String, so any structure inside it is encoded and decoded by callers, not by
     * this class or its DAO.
     */
    private String address;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
