/*
 * Runs an asynchronous AMap keyword search for a title within a city and reports through a
 * BridgeCallback. search asks for one result on page 0. onPoiSearched passes the first PoiItem to
 * onSuccess with request id 0. A non-zero code, a null result or an empty list goes to onFailure.
 */
package com.alsalio.android.user.activity.map.task;

import com.alsalio.normandie.AbsApplication;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ralretia.common.bridge.callback.BridgeCallback;

/**
 * Looks a place up by its title in a city; the callback gets the best match (PoiItem) or a
 * failure.
 */
public class PoiDetailTask implements PoiSearch.OnPoiSearchListener {

    private final BridgeCallback<Object> callback;

    public PoiDetailTask(BridgeCallback<Object> callback) {
        this.callback = callback;
    }

    public void search(String title, String city) {
        PoiSearch.Query query = new PoiSearch.Query(title, "", city);
        query.setPageSize(1);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(AbsApplication.instance, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only rCode 0 counts as success. The null and empty checks come before get(0), so that
        // call always has an item to return.
        if (rCode == 0 && result != null && result.getPois() != null && !result.getPois().isEmpty()) {
            PoiItem item = result.getPois().get(0);
            callback.onSuccess(0, item);
        } else {
            callback.onFailure(0, "没有找到该地点", null);
        }
    }
}
