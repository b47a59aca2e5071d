// Stands in for the backend client jar: data class.
package com.alsalio.service.appconfig.bean.car;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable car entry: mode, name, a list of CarDetailInfo and a nested CarIconInfo holding one
 * bigUrl string.
 */
public class CarInfo implements Serializable {
    private int carMode;
    private String carName;
    private List<CarDetailInfo> carDetailList;
    private CarIconInfo carIconInfo;

    public int getCarMode() {
        return carMode;
    }

    public void setCarMode(int carMode) {
        this.carMode = carMode;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public List<CarDetailInfo> getCarDetailList() {
        return carDetailList;
    }

    public void setCarDetailList(List<CarDetailInfo> carDetailList) {
        this.carDetailList = carDetailList;
    }

    public CarIconInfo getCarIconInfo() {
        return carIconInfo;
    }

    public void setCarIconInfo(CarIconInfo carIconInfo) {
        this.carIconInfo = carIconInfo;
    }

    public static class CarIconInfo implements Serializable {
        private String bigUrl;

        public String getBigUrl() {
            return bigUrl;
        }

        public void setBigUrl(String bigUrl) {
            this.bigUrl = bigUrl;
        }
    }
}
