// Stand-in for the AMap driving route overlay: puts a driving path on the stand-in map as a line through its points,
// a start and an end marker, and (when node icons are visible) a marker at each waypoint.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay {
    static final int SPAN_PADDING = 50;

    private final AMap map;
    private final DrivePath path;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private boolean nodeIconVisible = true;
    private final List<Marker> markers = new ArrayList<>();
    private Polyline line;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        for (LatLonPoint p : path.getPolyline()) {
            points.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        line = map.addPolyline(points);
        if (nodeIconVisible) {
            for (int i = 1; i < points.size() - 1; i++) {
                markers.add(map.addMarker(new MarkerOptions().position(points.get(i))));
            }
        }
        markers.add(map.addMarker(new MarkerOptions().position(toLatLng(start)).icon(getStartBitmapDescriptor())));
        markers.add(map.addMarker(new MarkerOptions().position(toLatLng(end)).icon(getEndBitmapDescriptor())));
    }

    public void removeFromMap() {
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    /** Moves the camera so the whole path shows. */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder().include(toLatLng(start)).include(toLatLng(end));
        for (LatLonPoint p : path.getPolyline()) {
            builder.include(toLatLng(p));
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
    }

    /** No icon of its own: the marker shows the map's default. */
    protected BitmapDescriptor getStartBitmapDescriptor() {
        return null;
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return null;
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
