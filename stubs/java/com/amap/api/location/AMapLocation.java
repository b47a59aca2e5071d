// Stand-in for the AMap location SDK's fix: a position, its address parts when asked for, or an error.
package com.amap.api.location;

import com.amap.api.services.core.Places;

public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    /** No position could be had (the device.location setting is unset). */
    static final int ERROR_NO_POSITION = 12;

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final Places.Place place;

    AMapLocation(int errorCode, double latitude, double longitude, Places.Place place) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.place = place;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorCode == LOCATION_SUCCESS ? "success" : "no position available";
    }

    public String getLocationDetail() {
        return errorCode == LOCATION_SUCCESS ? "" : "system property device.location is not set";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Always 0 in this stub, unlike the AMap SDK, whose fix reports the altitude it measured;
     * bearing and speed below are likewise fixed at 0.
     */
    public double getAltitude() {
        return 0;
    }

    public float getBearing() {
        return 0;
    }

    public float getSpeed() {
        return 0;
    }

    public String getCityCode() {
        return place == null ? "" : place.cityCode;
    }

    public String getCity() {
        return place == null ? "" : place.city;
    }

    public String getDistrict() {
        return place == null ? "" : place.district;
    }

    public String getRoad() {
        return place == null ? "" : place.road;
    }

    public String getAddress() {
        return place == null ? "" : place.address;
    }
}
