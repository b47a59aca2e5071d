/*
 * Carries one address as plain serializable data with getters and setters; OrderEntity keeps lists
 * of it, parsed from and written to the order model's JSON text through JsonArrayParser.
 */
package com.alsalio.normandie.entity;

import com.alsalio.android.user.entity.KDLocationEntity;

import java.io.Serializable;

/**
 * A pick-up or drop-off address of an order, or a saved address.
 */
public class AddressEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so an address with no id reads as 0 rather than null.
     */
    private int id;
    private String name;
    private String address;
    private String city;
    private String cityName;
    /**
     * Serializing this object serializes location too, so its type has to be serializable as well
     * or writeObject throws NotSerializableException.
     */
    private KDLocationEntity location;
    private int sourceType;
    private int state;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public KDLocationEntity getLocation() {
        return location;
    }

    public void setLocation(KDLocationEntity location) {
        this.location = location;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
