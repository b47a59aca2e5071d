// Stands in for the backend client jar: data class.
package com.alsalio.service.user.api.entities;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable driver record exposed only as public fields, with no accessors.
 */
public class Driver implements Serializable {
    public int state;
    public int carState;
    public String carNumber;
    public int carMode;
    public int carDetailMode;
    public int created;
    public int passType;
    public int cityCode;
    public String driversLicense;
    public String drivingLicense;
    public String operationLicense;
    public int isOnline;
    public int weight;
    public int volume;
    public int maxVolume;
    public int maxWeight;
    public int distanceType;
    public String trailerNo;
    public Address hostAddress;
    public Map<String, String> images;
    public int freeze;
}
