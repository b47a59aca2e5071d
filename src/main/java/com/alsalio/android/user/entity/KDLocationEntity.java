package com.alsalio.android.user.entity;

import java.io.Serializable;

/**
 * A located point: coordinates plus the place the location service resolved.
 */
public class KDLocationEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public double lat;
    public double lng;
    public String address;
    public double altitude;
    public float bearing;
    public float speed;
    public String cityCode;
    public String cityName;
    public String district;
    public String street;
    public String poiName;
}
