/*
 * Shows an order's addresses on the map and draws a driving route for them. initData gathers
 * AddressEntity extras whose bundle keys are numeric, ordered by IntegerComparator, and initView
 * finishes the screen when fewer than two were found. Route results arrive in
 * onDriveRouteSearched, which draws only the first returned path with a RouteOverlay.
 * zoomToFitPoints moves the camera so the given points are in view. A map-loaded listener is
 * attached in onStart.
 */
package com.alsalio.driver.activity;

import android.os.Bundle;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.alsalio.android.user.activity.map.BaiduMapActivity;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.entity.AddressEntity;
import com.ralretia.common.util.DisplayUtil;
import com.ralretia.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderMapActivity extends BaiduMapActivity {



    /**
     * Filled by initData in sorted key order; initView requires at least two entries.
     */
    List<AddressEntity> addresses = new ArrayList<>();

    @Override
    protected void initData() {

        Bundle bundle = getIntent().getExtras();
        List<Integer> integers = new ArrayList<>();
        // Non-numeric keys are skipped, so other extras can sit in the same bundle as the numbered
        // addresses.
        for (String key : bundle.keySet()) {
            if (key != null && StringUtil.isNumeric(key)) {
                integers.add(Integer.valueOf(key));
            }
        }
        // The order of the addresses, and so of the route points, follows IntegerComparator rather
        // than the bundle's own key order.
        Collections.sort(integers, new IntegerComparator(this));
        for (int i : integers) {
            Object obj = bundle.get(String.valueOf(i));
            // Values that are not AddressEntity are dropped, so the list can be shorter than the
            // count of numeric keys.
            if (obj instanceof AddressEntity) {
                addresses.add((AddressEntity) obj);
            }
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, so it is set again each time the activity becomes visible.
        aMap.setOnMapLoadedListener(new MapLoadedListener(this));
    }

    @Override
    protected void initView() {
        if (addresses == null || addresses.size() < 2) {
            showTips("地址信息不能少于两个");
            finish();
        }
        setTitleText("地图");
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Error code 0 counts as success; any other code, a null result or a null path list leaves
        // the map unchanged.
        if (errorCode == 0 && result != null && result.getPaths() != null) {
            if (result.getPaths().size() > 0) {
                // Only the first path is drawn; other paths in the result are ignored.
                DrivePath drivePath = result.getPaths().get(0);
                DrivingRouteOverlay drivingRouteOverlay = new RouteOverlay(
                        this, this,
                        aMap, drivePath,
                        result.getStartPos(),
                        result.getTargetPos()
                );
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.setNodeIconVisibility(false); //设置节点marker是否显示
                drivingRouteOverlay.addToMap();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 对marker标注点进行适配
     */
    protected void zoomToFitPoints(List<LatLng> latLngs) {
        if (latLngs == null) {
            return;
        }

        int markerCount = latLngs.size();

        // Two or more points: the camera fits their bounding box with 60dp of padding converted to
        // pixels. One point: the camera centres on it. An empty list changes nothing.
        if (latLngs.size() > 1) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < markerCount; i++) {
                builder.include(latLngs.get(i));
            }
            LatLngBounds bounds = builder.build();
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtil.dpToPx(AbsApplication.instance, 60.0F));
            // When the map object is null the camera is simply not moved.
            if (aMap != null) {
                aMap.moveCamera(update);
            }
        } else if (markerCount == 1) {
            CameraUpdate update = CameraUpdateFactory.newLatLng(latLngs.get(0));
            if (aMap != null) {
                aMap.moveCamera(update);
            }
        }
    }


}
