// Stands in for the backend client jar: data class.
package com.alsalio.service.user.api.entities;

import java.io.Serializable;

public class DriverInfo implements Serializable {
    public String username;
    public String carNumber;
    public String trailerNo;
    public int cityCode;
    public int carMode;
    public int carDetailMode;
    public int passType;
    public int distanceType;
    public int maxVolume;
    public int maxWeight;
}
