package com.alsalio.android.user.activity.map.task;

import com.alsalio.normandie.AbsApplication;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;

import java.util.List;

/**
 * A driving route search; the result goes to the caller, which listens for route results.
 */
public class RouteSearchTask {

    private final RouteSearch.OnRouteSearchListener listener;

    /** The callback is the screen or fragment that also listens for the result. */
    public RouteSearchTask(BridgeCallback<?> callback) {
        this.listener = (RouteSearch.OnRouteSearchListener) callback;
    }

    public void search(RouteSearch.FromAndTo fromAndTo, List<LatLonPoint> wayPoints) {
        RouteSearch routeSearch = new RouteSearch(AbsApplication.instance);
        routeSearch.setRouteSearchListener(listener);
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, wayPoints, null, ""));
    }
}
