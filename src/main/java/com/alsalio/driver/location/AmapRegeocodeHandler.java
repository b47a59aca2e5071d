/*
 * Handles the fix for one getCurrentLocation request. On success it updates the module's location,
 * then either answers the caller's LocationCallback at once or returns early. It returns early
 * when the fix has no city code: the fix and the callback go through an AMap reverse-geocode
 * search to a GeocodeResultHandler. On the direct path the upload happens only when the current
 * driver is online (isOnline == 1). On failure a GPS tip is shown and the caller is not called
 * back.
 */
package com.alsalio.driver.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.rpc.listener.LocationCallback;
import com.alsalio.normandie.utils.ToastUtils;
import com.ralretia.common.util.StringUtil;

/**
 * Handles one fix for a getCurrentLocation request. It owns the client created for that request
 * and destroys it after the fix, whether it succeeded or failed.
 */
class AmapRegeocodeHandler implements AMapLocationListener {

    final DriverLocationModule owner;
    final LocationCallback request;
    /**
     * This client was created by getCurrentLocation for this request alone, and each exit path
     * below destroys it.
     */
    final AMapLocationClient client;

    AmapRegeocodeHandler(DriverLocationModule owner, LocationCallback request, AMapLocationClient client) {
        this.owner = owner;
        this.request = request;
        this.client = client;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            // 可在其中解析amapLocation获取相应内容。
            // 更新位置
            owner.updateLocation(aMapLocation);
            // A null request skips both geocoding and the callback; the fix is still stored and
            // may still be uploaded.
            if (request != null) {
                // An empty city code sends the request through reverse geocoding, so the callback
                // receives a location with a city filled in.
                if (StringUtil.isEmpty(aMapLocation.getCityCode())) {
                    FileLogger.getInstance().info(
                            "DriverLocationModule",
                            "城市信息为null,aMapLocation.getCityCode()=" + aMapLocation.getCityCode());
                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation
                            .getLongitude()), 200, GeocodeSearch.AMAP);
                    // The search is kept on the owner until GeocodeResultHandler clears it after
                    // the result.
                    owner.geocodeSearch = new GeocodeSearch(AbsApplication.instance);
                    owner.geocodeSearch.setOnGeocodeSearchListener(new GeocodeResultHandler(this, aMapLocation));
                    owner.geocodeSearch.getFromLocationAsyn(query);
                    if (client != null) {
                        client.onDestroy();
                    }
                    // Early return: the callback and the upload for this fix happen later in
                    // GeocodeResultHandler.onRegeocodeSearched.
                    return;
                }

                // 回调
                request.onLocation(owner.currentLocation);
            }
            // The upload is gated on online status here, whereas the geocode path uploads
            // unconditionally.
            if (AppContext.getInstance().getDriverModule().getCurrentDriver() != null && AppContext.getInstance().getDriverModule().getCurrentDriver().getIsOnline() == 1)
                // 上传当前位置
                owner.uploadCurrentLocation(owner.currentLocation);
            if (client != null) {
                client.onDestroy();
            }
        } else {
            // Failure does not call request.onLocation, so the caller receives nothing for this
            // request.
            ToastUtils.showTips("定位失败，请打开GPS提高定位精度");
            if (client != null) {
                client.onDestroy();
            }
        }
    }
}
