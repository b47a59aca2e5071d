// Stand-in for the AMap POI search service: answers a keyword from the stand-in's place list (places whose name or
// address holds the keyword, in the query's city when one is given), one page at a time, on the main thread with rCode 0.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> matches = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        for (Places.Place p : Places.ALL) {
            boolean inCity = query.city == null || query.city.isEmpty() || p.city.startsWith(query.city)
                    || query.city.startsWith(p.city) || query.city.equals(p.cityCode);
            if (inCity && !keyword.isEmpty() && (p.name.contains(keyword) || p.address.contains(keyword))) {
                matches.add(new PoiItem(p));
            }
        }
        int from = Math.min(matches.size(), query.pageNum * query.pageSize);
        int to = Math.min(matches.size(), from + query.pageSize);
        final PoiResult result = new PoiResult(new ArrayList<>(matches.subList(from, to)));
        final OnPoiSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(result, 0);
                }
            }
        });
    }

    /** A keyword, a category (not used by the place list) and a city name or code; pages are numbered from 0. */
    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
    }
}
