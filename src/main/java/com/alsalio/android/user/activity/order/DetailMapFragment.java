/*
 * Fragment whose whole view is a MapView created in onCreateView, with the fragment lifecycle
 * passed on to it. When hosted by OrderStateAndMapActivity, it writes its AMap into the host's
 * aMap field. onActivityCreated calls loadMapData, which is empty here, so subclasses can draw the
 * order. fitMapToPoints moves the camera to cover the given points.
 */
package com.alsalio.android.user.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsalio.android.user.activity.OrderStateAndMapActivity;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.android.user.fragment.BaseFragment;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Map page of an order: the map fills the fragment; loadMapData draws the order once the view is
 * set up. The host order screen shares the map.
 */
public class DetailMapFragment extends BaseFragment {

    protected MapView mapView;
    protected AMap aMap;
    /**
     * Starts empty and is not filled by this class.
     */
    protected List<KDLocationEntity> routePoints = new ArrayList<KDLocationEntity>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(getActivity());
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        if (getActivity() instanceof OrderStateAndMapActivity) {
            ((OrderStateAndMapActivity) getActivity()).aMap = aMap;
        }
        return mapView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadMapData();
    }

    /** Draws the order on the map. */
    protected void loadMapData() {
    }

    /** Moves the camera so that every point shows. */
    protected void fitMapToPoints(List<LatLng> points) {
        // Bounds need at least two points. A single point only centres the camera at the current
        // zoom, and an empty list leaves the camera where it is.
        if (points.size() > 1) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                builder.include(point);
            }
            // Converts 60 dp to pixels as a margin around the bounds. For example, density 2.0
            // gives 120 px.
            int padding = (int) (60 * getResources().getDisplayMetrics().density);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
        } else if (points.size() == 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(points.get(0)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapView is null if onCreateView has not run.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed with the view, because each onCreateView creates a new MapView.
        mapView.onDestroy();
        super.onDestroyView();
    }
}
