/*
 * Holds one driver account's data as plain fields with getters and setters and no logic of its
 * own; DriverEntityDao copies each field to and from a column of DRIVER_ENTITY. id and the String
 * fields may be null. The int fields default to 0 and are always stored, so a value never set is
 * saved as 0 rather than as missing. Being Serializable, an instance can be written out and read
 * back whole by Java serialization.
 */
package com.alsalio.normandie.database;

import java.io.Serializable;

/**
 * The driver profile and vehicle of a driver account.
 * Entity mapped to table "DRIVER_ENTITY".
 */
public class DriverEntity implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after compatible edits to the class;
     * without it Java derives one from the class shape, and adding a field would make older
     * serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Row key stored in the _id column; it stays null until insert unless the caller sets it, and
     * a caller-set value becomes the row id.
     */
    private Long id;
    /**
     * Each String field maps to a nullable TEXT column; null is stored as SQL NULL and read back
     * as null.
     */
    private String uid;
    private String phoneNumber;
    private String driverName;
    private String iconUrl;
    /**
     * Each int field maps to an INTEGER NOT NULL column, so a stored 0 can't be told apart from a
     * value the caller never set.
     */
    private int state;
    private int carState;
    private String carNumber;
    private int carMode;
    private int carDetailMode;
    private int created;
    private int passType;
    private int cityCode;
    private String driversLicense;
    private String drivingLicense;
    private int isOnline;
    private String operationLicense;
    private int weight;
    private int volume;
    private int maxWeight;
    private int maxVolume;
    private int distanceType;
    private String trailerNo;
    private String hostAddress;
    private String images;
    private String recommendUrl;
    private String gid;
    /**
     * Last mapped field, ordinal 27 in DriverEntityDao.Properties; a new field needs a new
     * ordinal, column, bind index and cursor offset there as well, all kept in the same order.
     */
    private int totalOrders;

    public Long getId() {
        return id;
    }

    /**
     * Also called by DriverEntityDao.updateKeyAfterInsert with the row id SQLite assigned.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCarState() {
        return carState;
    }

    public void setCarState(int carState) {
        this.carState = carState;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public int getCarMode() {
        return carMode;
    }

    public void setCarMode(int carMode) {
        this.carMode = carMode;
    }

    public int getCarDetailMode() {
        return carDetailMode;
    }

    public void setCarDetailMode(int carDetailMode) {
        this.carDetailMode = carDetailMode;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public int getPassType() {
        return passType;
    }

    public void setPassType(int passType) {
        this.passType = passType;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getDriversLicense() {
        return driversLicense;
    }

    public void setDriversLicense(String driversLicense) {
        this.driversLicense = driversLicense;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getOperationLicense() {
        return operationLicense;
    }

    public void setOperationLicense(String operationLicense) {
        this.operationLicense = operationLicense;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    public int getDistanceType() {
        return distanceType;
    }

    public void setDistanceType(int distanceType) {
        this.distanceType = distanceType;
    }

    public String getTrailerNo() {
        return trailerNo;
    }

    public void setTrailerNo(String trailerNo) {
        this.trailerNo = trailerNo;
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(int totalOrders) {
        this.totalOrders = totalOrders;
    }
}
