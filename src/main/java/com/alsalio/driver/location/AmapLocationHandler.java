/*
 * Handles the single fix from the module's one-shot AMap client started by
 * DriverLocationModule.start. A successful fix with nonzero coordinates updates the module's
 * current location, uploads it and releases the client. The exception is when both the fix's city
 * code and the stored city name are empty: then a reverse-geocode search starts and the client is
 * released before any update. A failed fix, or one with latitude or longitude 0, falls back to a
 * one-shot Baidu request through the module's shared BaiduLocator and then releases the AMap
 * client.
 */
package com.alsalio.driver.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.alsalio.android.user.support.DateUtil;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.utils.ToastUtils;
import com.ralretia.common.util.StringUtil;

class AmapLocationHandler implements AMapLocationListener {
    /**
     * The module whose amapClient, amapOption, amapListener, geocodeSearch and bdLocator fields
     * this handler reads, replaces and clears.
     */
    final DriverLocationModule owner;

    AmapLocationHandler(DriverLocationModule owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only LOCATION_SUCCESS takes the fix path; every other error code goes to the Baidu
        // fallback in the final else.
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            // 可在其中解析amapLocation获取相应内容。
            FileLogger.getInstance().info(
                    "DriverLocationModule",
                    "~高德定位成功执行回调~ 时间="
                            + DateUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm") + "定位成功:( lng="
                            + aMapLocation.getLongitude() + ", lat" + aMapLocation.getLatitude() +")" + "citycode="
                            + aMapLocation.getCityCode() + "errorCode=" + aMapLocation.getErrorCode() + "errorInfo="
                            + aMapLocation.getErrorInfo());
            // 当前位置不为空
            if (aMapLocation != null) {
                // A coordinate of exactly 0 makes the fix unusable even with a success code, so
                // lat 31.2 with lng 0 goes to the Baidu branch below.
                if (aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0) {

                    // 当城市编码和城市为空
                    if (StringUtil.isEmpty(aMapLocation.getCityCode())) {
                        // Reverse geocoding is needed only when neither the fix nor the city
                        // module has a city; if a city name is already stored, an empty city code
                        // is accepted and the fix is used as is.
                        if(StringUtil.isEmpty(AppContext.getInstance().getCityModule().getCityName())) {
                            FileLogger.getInstance().info(
                                    "DriverLocationModule",
                                    "城市信息为null,aMapLocation.getCityCode()=" + aMapLocation.getCityCode());
                            // The query covers a 200-metre radius around the fix and uses the AMap
                            // coordinate system.
                            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation
                                    .getLongitude()), 200, GeocodeSearch.AMAP);
                            // The search is kept on the owner, so it stays referenced while the
                            // asynchronous query is pending.
                            owner.geocodeSearch = new GeocodeSearch(AbsApplication.instance);
                            owner.geocodeSearch.setOnGeocodeSearchListener(new RegeocodeListener(this, aMapLocation));
                            owner.geocodeSearch.getFromLocationAsyn(query);
                            // The client is released without updating or uploading here; that is
                            // left to the RegeocodeListener, which is given the original fix.
                            owner.releaseAmapClient();
                            return;
                        }
                    }
                    // 更新地址
                    owner.updateLocation(aMapLocation);

                    // 上传当前位置
                    owner.uploadCurrentLocation(owner.currentLocation);
                    // 释放
                    if (owner.amapClient != null) {
                        // This is the same teardown as releaseAmapClient, written inline, so no
                        // client is kept after the one-shot fix.
                        owner.amapClient.onDestroy();
                    }
                    owner.amapOption = null;
                    owner.amapListener = null;
                    owner.amapClient = null;
                } else {
                    FileLogger.getInstance()
                            .info("DriverLocationModule",
                                    "~高德定位成功执行回调,但是经纬度是0~ 时间="
                                            + DateUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
                                            + "同时经纬度是0" + "lat=" + aMapLocation.getLatitude() + ",lng="
                                            + aMapLocation.getLongitude() + "errorCode=" + aMapLocation.getErrorCode()
                                            + "errorInfo=" + aMapLocation.getErrorInfo() + "高德定位失败~执行百度定位");

                    // 释放高德
                    if (owner.bdLocator == null) {
                        // The Baidu locator is created once and reused across fallbacks; as an
                        // inner class it writes the owner's currentLocation directly.
                        owner.bdLocator = owner.new BaiduLocator();
                    }
                    // requestOnce starts the Baidu client if needed and asks for one fix; its
                    // callback saves and uploads the result.
                    owner.bdLocator.requestOnce();
                    // The AMap client is released after the Baidu request so the failed one-shot
                    // client is not kept.
                    owner.releaseAmapClient();
                }
            } else {
                ToastUtils.showTips("定位失败，请打开GPS提高定位精度");
            }
        } else {
            // The AMap error code, info and detail are logged before falling back to Baidu.
            FileLogger.getInstance().info(
                    "DriverLocationModule",
                    "高德定位失败~执行百度定位~ 时间="
                            + DateUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm") + "高德errorCode="
                            + aMapLocation.getErrorCode() + "errorInfo=" + aMapLocation.getErrorInfo() + "errorDetail="
                            + aMapLocation.getLocationDetail());
            // 定位失败后，就百度定位
            if (owner.bdLocator == null) {
                // The locator is created lazily and reused, as in the zero-coordinate branch
                // above.
                owner.bdLocator = owner.new BaiduLocator();
            }
            owner.bdLocator.requestOnce();
            owner.releaseAmapClient();
        }
    }
}
