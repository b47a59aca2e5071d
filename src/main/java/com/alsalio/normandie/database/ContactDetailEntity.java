/*
 * Holds one row of CONTACT_DETAIL_ENTITY, which ContactDetailEntityDao reads and writes through
 * these getters and setters, with hashCode as the primary key.
 */
package com.alsalio.normandie.database;

import java.io.Serializable;

/**
 * A saved contact: name, phone and address (an AddressEntity as JSON). Its row id is the hash of the three.
 * Entity mapped to table "CONTACT_DETAIL_ENTITY".
 */
public class ContactDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key. After an insert it holds the row's rowid, which equals the value given when one
     * was set.
     */
    private Long hashCode;
    private int contactId;
    private String objectId;
    private String name;
    private String phoneNumber;
    private String address;
    private String note;
    /**
     * lat and lng are boxed, so an unknown position stays NULL in the table instead of becoming a
     * number.
     */
    private Double lat;
    private Double lng;
    /**
     * Boxed, so a missing state is stored as NULL.
     */
    private Integer state;
    /**
     * Stored as INTEGER 1 or 0, because SQLite has no boolean type.
     */
    private boolean isSavedAddress;
    /**
     * A primitive long, so it is never null and is stored as 0 when unset.
     */
    private long refreshTime;

    public Long getHashCode() {
        return hashCode;
    }

    public void setHashCode(Long hashCode) {
        this.hashCode = hashCode;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * The DAO calls this getter by the name getIsSavedAddress.
     */
    public boolean getIsSavedAddress() {
        return isSavedAddress;
    }

    public void setIsSavedAddress(boolean isSavedAddress) {
        this.isSavedAddress = isSavedAddress;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }
}
