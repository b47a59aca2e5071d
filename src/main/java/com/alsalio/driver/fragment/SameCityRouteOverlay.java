/*
 * Driving route overlay for the same-city map that swaps in custom start and end icons, with the
 * end icon chosen from the order's state.
 */
package com.alsalio.driver.fragment;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.jiananda.driver.R;

class SameCityRouteOverlay extends DrivingRouteOverlay {

    /**
     * This is read each time the end icon is requested, so the icon follows the order's current
     * state.
     */
    final SameCityMapFragement fragment;

    SameCityRouteOverlay(SameCityMapFragement fragment, Context context, AMap amap, DrivePath drivePath, LatLonPoint latLonPoint, LatLonPoint latLonPoint1) {
        super(context, amap, drivePath, latLonPoint, latLonPoint1);
        this.fragment = fragment;
    }

    /**
     * 绘制终点图标。
     */
    @Override
    public BitmapDescriptor getEndBitmapDescriptor() {
        // A state of 4 or above gives the red point and anything lower gives the van image; for
        // example, state 3 gives the van.
        if (fragment.orderDetail.order.getState() >= 4)
            return BitmapDescriptorFactory.fromResource(R.drawable.red_middle_point);
        return BitmapDescriptorFactory.fromResource(R.drawable.van_empty);
    }

    /**
     * 绘制起点图标。
     */
    @Override
    public BitmapDescriptor getStartBitmapDescriptor() {
        // The start icon is the same for every order state.
        return BitmapDescriptorFactory.fromResource(R.drawable.green_middle_point);
    }
}
