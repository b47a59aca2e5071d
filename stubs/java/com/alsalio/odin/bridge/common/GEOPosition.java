// Stands in for the backend client jar: data class.
package com.alsalio.odin.bridge.common;

import java.io.Serializable;

public class GEOPosition implements Serializable {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
