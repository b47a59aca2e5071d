/*
 * Receives the reverse-geocode result that AmapRegeocodeHandler started for a fix without a city
 * code. A result code of 0 with a formatted address copies the city name and the normalized city
 * code into the module's currentLocation and saves the city. Whatever the outcome, the fix is then
 * stored through updateLocationWithCity, uploaded, and passed to the original request's callback,
 * and the module's geocodeSearch is cleared.
 */
package com.alsalio.driver.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.utils.CityCodeUtils;

class GeocodeResultHandler implements GeocodeSearch.OnGeocodeSearchListener {
    final AmapRegeocodeHandler owner;
    final AMapLocation location;

    GeocodeResultHandler(AmapRegeocodeHandler owner, AMapLocation location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // rCode 0 is the only accepted result code; any other code still falls through to the
        // update, upload and callback below.
        if (rCode == 0 && result != null) {
            if (result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                if (owner.owner.currentLocation != null) {
                    owner.owner.currentLocation.cityName = result.getRegeocodeAddress().getCity();
                    // The city code is normalized through CityCodeUtils before it is stored and
                    // saved.
                    owner.owner.currentLocation.cityCode = CityCodeUtils.normalize(result.getRegeocodeAddress().getCityCode());
                    // 更新当前城市
                    AppContext.getInstance().getCityModule()
                            .saveCity(owner.owner.currentLocation.cityCode, owner.owner.currentLocation.cityName);
                }

            }
        }
        // 更新地址
        owner.owner.updateLocationWithCity(location,
                owner.owner.currentLocation != null ? owner.owner.currentLocation.cityName : null,
                owner.owner.currentLocation != null ? owner.owner.currentLocation.cityCode : null);
        // 上传当前位置
        owner.owner.uploadCurrentLocation(owner.owner.currentLocation);
        // 回调
        owner.request.onLocation(owner.owner.currentLocation);
        // This is cleared last, so the search stays referenced until the callback has run.
        owner.owner.geocodeSearch = null;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }
}
