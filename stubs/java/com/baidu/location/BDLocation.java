// Stand-in for the Baidu location SDK's fix: a position with the nearest known place's address, or an error type.
package com.baidu.location;

import com.amap.api.services.core.Places;

public class BDLocation {
    /** A satellite fix. */
    static final int TYPE_GPS = 61;
    /** No fix could be had (the device.location setting is unset). */
    static final int TYPE_SERVER_ERROR = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final Places.Place place;

    BDLocation(int locType, double latitude, double longitude, Places.Place place) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.place = place;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return 0;
    }

    public float getDirection() {
        return 0;
    }

    public float getSpeed() {
        return 0;
    }

    public Address getAddress() {
        return place == null ? new Address(null, null) : new Address(place.address, place.city);
    }

    public String getDistrict() {
        return place == null ? null : place.district;
    }

    public String getStreet() {
        return place == null ? null : place.road;
    }

    public String getCityCode() {
        return place == null ? null : place.bdCityCode;
    }
}
