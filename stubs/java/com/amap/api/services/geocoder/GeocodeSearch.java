// Stand-in for the AMap geocode service: reverse-geocodes a point from the stand-in's place list (nearest place),
// answering on the main thread with rCode 0.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The formatted address, city and city code are those of the nearest place within 100 km (all null when
     * none is); the POIs are the places within the query's radius, nearest first.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.point;
        Places.Place nearest = Places.nearest(point.getLatitude(), point.getLongitude());
        List<PoiItem> pois = new ArrayList<>();
        for (Places.Place p : Places.within(point.getLatitude(), point.getLongitude(), query.radius)) {
            pois.add(new PoiItem(p));
        }
        RegeocodeAddress address = nearest == null ? new RegeocodeAddress(null, null, null, pois)
                : new RegeocodeAddress(nearest.address, nearest.city, nearest.cityCode, pois);
        final RegeocodeResult result = new RegeocodeResult(address);
        final OnGeocodeSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onRegeocodeSearched(result, 0);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
