/*
 * Driving route overlay for SameCityOrderStateMapActivity that replaces the default start and end
 * markers. The start always uses green_middle_point. The end marker depends on the current order
 * detail's state: 4 and above show red_middle_point, and lower states show van_empty. The state is
 * read on each call, so the marker follows the order's state at the time the overlay asks.
 */
package com.alsalio.driver.activity.order;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.jiananda.driver.R;

class SameCityRouteOverlay extends DrivingRouteOverlay {
    final SameCityOrderStateMapActivity activity;
    SameCityRouteOverlay(SameCityOrderStateMapActivity activity, Context context, AMap map, DrivePath drivePath, LatLonPoint latLonPoint, LatLonPoint latLonPoint1) {
        super(context, map, drivePath, latLonPoint, latLonPoint1);
        this.activity = activity;
    }
    @Override
    public BitmapDescriptor getEndBitmapDescriptor() {
        if (activity.orderDetail.order.getState() >= 4) {
            return BitmapDescriptorFactory.fromResource(R.drawable.red_middle_point);
        } else {
            return BitmapDescriptorFactory.fromResource(R.drawable.van_empty);
        }
    }
    @Override
    public BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.green_middle_point);
    }
}
