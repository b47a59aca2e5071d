// Stand-in for the AMap map SDK's marker description: position and icon.
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The stand-in map draws nothing, so the icon's anchor is not kept. */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    /** The stand-in map takes no gestures, so no marker is ever dragged. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
