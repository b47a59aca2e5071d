/*
 * Map business service that turns station lists, points and keywords into AMap searches and driver
 * path requests. Every public method returns void, so results reach the caller only through the
 * activity, callback or listener passed in. The three route methods share one rule: the first
 * station is the start, the last is the end, and any stations in between become waypoints in
 * order. Login and logout only write a log line, and onCreate holds no setup, so no state is kept
 * between calls.
 */
package com.alsalio.normandie.biz.map;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.alsalio.android.user.activity.map.task.PoiDetailTask;
import com.alsalio.android.user.activity.map.task.RegeocodeTask;
import com.alsalio.android.user.activity.map.task.RouteSearchTask;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.biz.BizService;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.network.freight.DriverCurrentPathRequest;
import com.alsalio.normandie.network.freight.DriverPathRequest;
import com.ralretia.common.bridge.callback.BridgeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图业务
 */
public class MapBiz extends BizService {

    /**
     * No setup is needed, because the service keeps no fields.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onLogin() {
        // Login and logout are only logged under the "MapModule" tag, with no other effect.
        FileLogger.getInstance().info("MapModule", "用户登录");
    }

    @Override
    public void onLogout() {
        FileLogger.getInstance().info("MapModule", "用户登出");
    }

    /**
     * The page number goes to start, not withOrderId; results arrive only through the callback.
     */
    public void searchNearby(String userId, int page, BridgeCallback callback) {
        // The userId argument is handed to withOrderId unchanged.
        new DriverCurrentPathRequest(callback).withOrderId(userId).start(page);
    }

    /**
     * 路径规划
     */
    public void planRoute(List<AddressEntity> stations, BaseActivityNoTitle activity) {
        // A null list counts as zero stations, and fewer than two stations start no search, so the
        // activity is never notified in that case.
        int count = stations == null ? 0 : stations.size();
        if (count >= 2) {
            // Each station must carry a location, since its lat and lng are read directly.
            KDLocationEntity first = stations.get(0).getLocation();
            KDLocationEntity last = stations.get(count - 1).getLocation();
            LatLonPoint firstPoint = new LatLonPoint(first.lat, first.lng);
            LatLonPoint lastPoint = new LatLonPoint(last.lat, last.lng);

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(firstPoint, lastPoint);
            List<LatLonPoint> wayPointers = null;
            // Waypoints exist only with three or more stations: for four stations, index 0 is the
            // start, index 3 is the end, and indexes 1 and 2 are waypoints; with exactly two, null
            // is passed.
            if (count > 2) {
                wayPointers = new ArrayList<LatLonPoint>();
                for (int i = 1; i < count - 1; i++) {
                    KDLocationEntity location = stations.get(i).getLocation();
                    LatLonPoint wp = new LatLonPoint(location.lat, location.lng);
                    wayPointers.add(wp);
                }
            }

            // The task is built around the activity, which receives the route result.
            new RouteSearchTask(activity).search(fromAndTo, wayPointers);
        }
    }

    /**
     * Same steps as planRoute, but the entries are already locations and the result goes to the
     * callback instead of an activity.
     */
    public void planRouteByLocations(List<KDLocationEntity> stations, BridgeCallback callback) {
        int count = stations == null ? 0 : stations.size();
        if (count >= 2) {
            KDLocationEntity first = stations.get(0);
            KDLocationEntity last = stations.get(count - 1);
            LatLonPoint firstPoint = new LatLonPoint(first.lat, first.lng);
            LatLonPoint lastPoint = new LatLonPoint(last.lat, last.lng);

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(firstPoint, lastPoint);
            List<LatLonPoint> wayPointers = null;
            if (count > 2) {
                wayPointers = new ArrayList<LatLonPoint>();
                for (int i = 1; i < count - 1; i++) {
                    KDLocationEntity location = stations.get(i);
                    LatLonPoint wp = new LatLonPoint(location.lat, location.lng);
                    wayPointers.add(wp);
                }
            }

            new RouteSearchTask(callback).search(fromAndTo, wayPointers);
        }
    }

    /**
     * 路径规划
     */
    public void planDrivingRoute(List<KDLocationEntity> stations, BridgeCallback callback) {
        // The body matches planRouteByLocations step for step, including its two-station minimum
        // and the null waypoint list for exactly two stations.
        int count = stations == null ? 0 : stations.size();
        if (count >= 2) {
            KDLocationEntity first = stations.get(0);
            KDLocationEntity last = stations.get(count - 1);
            LatLonPoint firstPoint = new LatLonPoint(first.lat, first.lng);
            LatLonPoint lastPoint = new LatLonPoint(last.lat, last.lng);

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(firstPoint, lastPoint);
            List<LatLonPoint> wayPointers = null;
            if (count > 2) {
                wayPointers = new ArrayList<LatLonPoint>();
                for (int i = 1; i < count - 1; i++) {
                    KDLocationEntity location = stations.get(i);
                    LatLonPoint wp = new LatLonPoint(location.lat, location.lng);
                    wayPointers.add(wp);
                }
            }

            new RouteSearchTask(callback).search(fromAndTo, wayPointers);
        }
    }

    /**
     * 逆地理编码
     */
    public void reverseGeocode(LatLonPoint point, float radius, BaseActivityNoTitle activity) {
        // The point is read in the library's "autonavi" coordinate type, and the result goes to
        // the activity through RegeocodeTask.
        RegeocodeQuery query = new RegeocodeQuery(point, radius, "autonavi");
        new RegeocodeTask(activity).search(query);
    }

    public void queryPoiDetail(String title, String station, BridgeCallback<Object> callback) {
        // Title and station are passed through unchanged; the detail arrives through the callback.
        new PoiDetailTask(callback).search(title, station);
    }

    /**
     * POI search of the keyword in the city; the listener gets the first page of places.
     */
    public void search(String keyword, String city, PoiSearch.OnPoiSearchListener listener) {
        // The empty second argument leaves the POI category open, so only the keyword and the city
        // narrow the search.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        // Page size 20 and page number 0 are fixed, so callers get a single page of at most twenty
        // places and cannot ask for later pages.
        query.setPageSize(20);
        query.setPageNum(0);
        // The application-wide context is used, so the search holds no reference to any activity.
        PoiSearch poiSearch = new PoiSearch(AbsApplication.instance, query);
        poiSearch.setOnPoiSearchListener(listener);
        // The call returns at once, and the results are delivered to the listener.
        poiSearch.searchPOIAsyn();
    }

    /**
     * Nothing is returned; the driver path result reaches the caller only through the callback.
     */
    public void fetchNearbyByType(int page, String type, int vehicleClass, BridgeCallback callback) {
        // Type and page are set in withOrderIdAndLimit; vehicleClass is given at start.
        new DriverPathRequest(callback).withOrderIdAndLimit(type, page).start(vehicleClass);
    }

}
