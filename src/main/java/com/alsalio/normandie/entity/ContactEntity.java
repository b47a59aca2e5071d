/*
 * Carries one contact's name and phone number as plain serializable data; OrderEntity keeps a list
 * of these, read from and written to the order model's JSON text.
 */
package com.alsalio.normandie.entity;

import java.io.Serializable;

/**
 * A contact person of an order.
 */
public class ContactEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so a missing id reads as 0.
     */
    private long id;
    private String name;
    private String phoneNumber;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
}
