/*
 * Driving route overlay for the order map. It draws the given path between two points with the
 * app's own markers: a green middle point at the start and a red middle point at the end.
 */
package com.alsalio.driver.activity;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.jiananda.driver.R;

/**
 * Route overlay
 */
class RouteOverlay extends DrivingRouteOverlay {

    final OrderMapActivity activity;

    /**
     * Context, map, path and both end points go unchanged to the base overlay; the activity is
     * kept here as well.
     */
    RouteOverlay(OrderMapActivity activity, Context context, AMap amap, DrivePath drivePath, LatLonPoint latLonPoint, LatLonPoint latLonPoint2) {
        super(context, amap, drivePath, latLonPoint, latLonPoint2);
        this.activity = activity;
    }

    @Override
    public BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.red_middle_point);
    }

    @Override
    public BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.green_middle_point);
    }
}
