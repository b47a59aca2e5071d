// Stand-in for the AMap search SDK's point of interest: a place of the stand-in's place list.
package com.amap.api.services.core;

public class PoiItem {
    private final Places.Place place;

    public PoiItem(Places.Place place) {
        this.place = place;
    }

    public String getTitle() {
        return place.name;
    }

    public String getSnippet() {
        return place.address;
    }

    public String getCityName() {
        return place.city;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.lat, place.lng);
    }
}
