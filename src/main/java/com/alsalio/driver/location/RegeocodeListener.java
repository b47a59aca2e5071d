package com.alsalio.driver.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.utils.CodeUtil;

/**
 * Receives the reverse-geocode result for one location fix and passes the resolved city back to
 * host.owner.
 */
class RegeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    final AmapLocationHandler host;
    final AMapLocation location;

    RegeocodeListener(AmapLocationHandler host, AMapLocation location) {
        this.host = host;
        this.location = location;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only a zero result code with a non-null formatted address counts as usable; otherwise
        // the stored city is left as it was.
        if (rCode == 0 && result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
            if (host.owner.streetList != null) {
                host.owner.streetList.cityName = result.getRegeocodeAddress().getCity();
                host.owner.streetList.cityCode = CodeUtil.formatCode(result.getRegeocodeAddress().getCityCode());
                AppContext.getInstance().getCityService().setCity(host.owner.streetList.cityCode, host.owner.streetList.cityName);
            }
        }
        // Runs whether or not the lookup succeeded, so a failed lookup reports this location with
        // the previously held city name and code.
        host.owner.handleLocation(location, host.owner.streetList.cityName, host.owner.streetList.cityCode);
        host.owner.onCityResolved(host.owner.streetList);
        host.owner.cityName = null;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }
}
