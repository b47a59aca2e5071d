// Stands in for the backend client jar: data class.
package com.alsalio.odin.bridge.appconfig.dto.entity;

import java.io.Serializable;
import java.util.List;

public class CityInfoEntity implements Serializable {
    private int cityCode;
    private String cityName;
    private int weight;
    private List<Integer> carModeList;

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public List<Integer> getCarModeList() {
        return carModeList;
    }

    public void setCarModeList(List<Integer> carModeList) {
        this.carModeList = carModeList;
    }
}
