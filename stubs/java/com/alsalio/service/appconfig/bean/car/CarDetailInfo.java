// Stands in for the backend client jar: data class.
package com.alsalio.service.appconfig.bean.car;

import java.io.Serializable;

/**
 * Serializable pair of an int carDetailMode and a name.
 */
public class CarDetailInfo implements Serializable {
    private int carDetailMode;
    private String carDetailName;

    public int getCarDetailMode() {
        return carDetailMode;
    }

    public void setCarDetailMode(int carDetailMode) {
        this.carDetailMode = carDetailMode;
    }

    public String getCarDetailName() {
        return carDetailName;
    }

    public void setCarDetailName(String carDetailName) {
        this.carDetailName = carDetailName;
    }
}
