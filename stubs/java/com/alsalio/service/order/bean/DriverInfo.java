// Stands in for the backend client jar: data class.
package com.alsalio.service.order.bean;

import java.io.Serializable;

/**
 * Serializable driverName and phoneNumber pair with plain accessors.
 */
public class DriverInfo implements Serializable {
    private String driverName;
    private String phoneNumber;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
