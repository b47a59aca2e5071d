/*
 * Handles the reverse-geocode result for one AMap fix. On success, it writes the city name and
 * normalized city code into the owner's currentLocation and saves that city. In every case, it
 * then passes the fix and city to updateLocationWithCity, uploads currentLocation and clears the
 * owner's geocodeSearch.
 */
package com.alsalio.driver.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.utils.CityCodeUtils;

class RegeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    final AmapLocationHandler host;
    final AMapLocation location;

    RegeocodeListener(AmapLocationHandler host, AMapLocation location) {
        this.host = host;
        this.location = location;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only rCode 0 with a formatted address counts as success. Otherwise the owner's current
        // city fields are left as they were.
        if (rCode == 0 && result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
            if (host.owner.currentLocation != null) {
                host.owner.currentLocation.cityName = result.getRegeocodeAddress().getCity();
                host.owner.currentLocation.cityCode = CityCodeUtils.normalize(result.getRegeocodeAddress().getCityCode());
                AppContext.getInstance().getCityService().saveCity(host.owner.currentLocation.cityCode, host.owner.currentLocation.cityName);
            }
        }
        // Runs even when geocoding failed, passing null city values if there is no
        // currentLocation.
        host.owner.updateLocationWithCity(location,
                host.owner.currentLocation != null ? host.owner.currentLocation.cityName : null,
                host.owner.currentLocation != null ? host.owner.currentLocation.cityCode : null);
        host.owner.uploadCurrentLocation(host.owner.currentLocation);
        // The pending search reference is released once its result has been handled.
        host.owner.geocodeSearch = null;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }
}
