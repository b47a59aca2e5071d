package com.alsalio.android.user.activity.map.task;

import com.alsalio.normandie.AbsApplication;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * A reverse geocode search; the address goes to the caller, which listens for geocode results.
 */
public class RegeocodeTask {

    private final GeocodeSearch.OnGeocodeSearchListener listener;

    /** The callback is the screen or fragment that also listens for the result. */
    public RegeocodeTask(BridgeCallback<?> callback) {
        this.listener = (GeocodeSearch.OnGeocodeSearchListener) callback;
    }

    public void search(RegeocodeQuery query) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(AbsApplication.instance);
        geocodeSearch.setOnGeocodeSearchListener(listener);
        geocodeSearch.getFromLocationAsyn(query);
    }
}
