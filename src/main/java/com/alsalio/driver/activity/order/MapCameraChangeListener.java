/*
 * Camera listener that SelectAddressMapRunnable attaches to the address map. When a camera move
 * finishes, it stores the new map centre on SelectAddressActivity and starts a reverse geocode of
 * that point, with the activity passed as the receiver of the result.
 */
package com.alsalio.driver.activity.order;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;
import com.alsalio.normandie.biz.AppContext;

class MapCameraChangeListener implements AMap.OnCameraChangeListener {
    final SelectAddressMapRunnable runnable;
    MapCameraChangeListener(SelectAddressMapRunnable runnable) {
        this.runnable = runnable;
    }
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // A null target leaves currentLatLng at its previous value and starts no lookup.
        if (position.target != null) {
            runnable.activity.currentLatLng = position.target;
            AppContext.getInstance().getMapBiz().reverseGeocode(new LatLonPoint(runnable.activity.currentLatLng.latitude, runnable.activity.currentLatLng.longitude), 10.0F, runnable.activity);
        }
    }
}
