/*
 * Base screen that puts an AMap MapView into the map container and passes the activity lifecycle
 * on to it. onCreate calls initData before any view exists, then sets the layout, creates the map,
 * exposes it as aMap and calls initView. Subclasses can therefore use aMap only from initView
 * onward. The route search callbacks have empty bodies, so a subclass overrides only the route
 * types it asks for.
 */
package com.alsalio.android.user.activity.map;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alsalio.normandie.activity.base.BaseActivity;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.jiananda.driver.R;

/**
 * Screen with a map below the title bar. Subclasses read their intent in initData (before the
 * map exists) and set up their views in initView (after); driving routes come back to
 * onDriveRouteSearched.
 */
public abstract class BaiduMapActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    protected MapView mapView;
    public AMap aMap;

    protected abstract void initData();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_map);
        mapView = new MapView(this);
        ((FrameLayout) findViewById(R.id.map_container)).addView(mapView);
        // The MapView gets the saved state through its own onCreate before getMap is called.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // onPause and onDestroy reach the map before the superclass call, while onResume reaches
        // it after.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
    }
}
