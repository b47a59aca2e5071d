/*
 * Puts one marker on the location passed by start as a serializable extra and centres the camera
 * on it at zoom 15. The extra is read in initData, before the map exists, and drawn in initView
 * once aMap is set.
 */
package com.alsalio.android.user.activity.map;

import android.content.Context;
import android.content.Intent;

import com.alsalio.android.user.entity.KDLocationEntity;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jiananda.driver.R;

/**
 * Shows one place (extra "location") on the map.
 */
public class PointMapActivity extends BaiduMapActivity {

    private KDLocationEntity location;

    public static void start(Context context, KDLocationEntity location) {
        context.startActivity(new Intent(context, PointMapActivity.class).putExtra("location", location));
    }

    @Override
    protected void initData() {
        location = (KDLocationEntity) getIntent().getSerializableExtra("location");
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.screens_location));
        // Without a location, the screen shows a tip and finishes instead of staying open on an
        // empty map.
        if (location == null) {
            showTips(getString(R.string.screens_no_location));
            finish();
            return;
        }
        LatLng latLng = new LatLng(location.lat, location.lng);
        aMap.addMarker(new MarkerOptions().position(latLng));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }
}
