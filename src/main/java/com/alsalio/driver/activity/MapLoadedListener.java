/*
 * Once the map has loaded, places a marker for the driver's current location and one for each
 * order address that has a location. It then zooms to fit all placed points and asks the map
 * module to plan a route through the addresses. Without a current location it shows a tip and
 * places nothing.
 */
package com.alsalio.driver.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jiananda.driver.R;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.rpc.listener.LocationCallback;
import com.alsalio.normandie.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for amap loading
 */
class MapLoadedListener implements AMap.OnMapLoadedListener {

    final OrderMapActivity activity;

    MapLoadedListener(OrderMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        KDLocationEntity location = AppContext.getInstance().getLocationModule().resolveLocation((LocationCallback) null);
        // A null location sends control to the tip branch at the end.
        if (location != null) {
            List<LatLng> latLngList = new ArrayList<>();
            LatLng mLatLng = new LatLng(location.lat, location.lng);
            MarkerOptions markerOption = new MarkerOptions().position(mLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_icon));
            activity.aMap.addMarker(markerOption);
            // The driver's position is the first point in the list used for zooming.
            latLngList.add(mLatLng);
            for (int i = 0; i < activity.addresses.size(); i++) {
                AddressEntity address = activity.addresses.get(i);
                // Null addresses, and addresses without a location, get no marker. The index still
                // counts them, so the first and last icons follow list position, not located
                // points.
                if (address == null)
                    continue;
                location = address.getLocation();
                if (location != null) {
                    LatLng latLng = new LatLng(location.lat, location.lng);
                    latLngList.add(latLng);
                    MarkerOptions options;
                    // Index 0 and the middle indices get map_load_icon; the last index gets
                    // map_unload_cion. With three addresses, 0 and 1 get the load icon and 2 the
                    // unload icon. With one address, i == 0 matches first.
                    if (i == 0) {
                        options = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_load_icon));
                    } else if (i == activity.addresses.size() - 1) {
                        options = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_unload_cion));
                    } else {
                        options = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_load_icon));
                    }
                    activity.aMap.addMarker(options);
                }
            }
            // Zoom covers the driver and the located addresses, while route planning gets the
            // whole address list, nulls included.
            activity.zoomToFitPoints(latLngList);
            AppContext.getInstance().getMapBiz().planRoute(activity.addresses, activity);
        } else {
            activity.showTips("无法获取经纬度信息");
        }
    }
}
