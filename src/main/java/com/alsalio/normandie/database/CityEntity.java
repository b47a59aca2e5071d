/*
 * Holds one row of the CITY_ENTITY table, which CityEntityDao reads and writes through these
 * getters and setters.
 */
package com.alsalio.normandie.database;

import java.io.Serializable;

/**
 * A city the service runs in, keyed by its code.
 * Entity mapped to table "CITY_ENTITY".
 */
public class CityEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Row key; it is null until an insert, after which the DAO sets it to the new row id.
     */
    private Long id;
    private String code;
    private String name;
    private String pinyin;
    /**
     * A primitive stored in a NOT NULL column, so an unset weight is saved as 0.
     */
    private int weight;
    /**
     * Kept as a single string and stored as it is.
     */
    private String carModeList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getCarModeList() {
        return carModeList;
    }

    public void setCarModeList(String carModeList) {
        this.carModeList = carModeList;
    }
}
