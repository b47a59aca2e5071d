/*
 * Supplies the driver's position to the rest of the app and uploads it through the
 * "uploadPosition" RPC. start() runs one high-accuracy AMap fix through AmapLocationHandler, which
 * can fall back to the inner BaiduLocator. getCurrentLocation runs a separate per-request client
 * through AmapRegeocodeHandler. Both paths write the inherited currentLocation, through
 * updateLocation or saveLocation, and then call uploadCurrentLocation. Uploads use request tag
 * 1282, and a success on that tag posts a LocationUpdatedEvent. stop() and onCreate() both stop
 * the Baidu client and release the AMap client.
 */
package com.alsalio.driver.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.android.user.support.DateUtil;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.activity.config.TestAddressConfig;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.location.LocationBiz;
import com.alsalio.normandie.biz.rpc.BizCall;
import com.alsalio.normandie.biz.rpc.BizRequest;
import com.alsalio.normandie.biz.rpc.listener.LocationCallback;
import com.alsalio.normandie.database.FreightEntity;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.network.rpc.callback.RpcResponseCallback;
import com.alsalio.odin.bridge.common.GEOPosition;
import com.alsalio.odin.bridge.lbs.dto.request.UploadPositionRequestDTO;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.bridge.manager.BridgeTagManager;
import com.ralretia.common.util.JsonArrayParser;

public class DriverLocationModule extends LocationBiz {
    /**
     * Created on the first fallback and reused afterwards; onCreate stops its client but keeps the
     * locator itself.
     */
    protected BaiduLocator bdLocator;
    /**
     * Static, so all instances share it; reset() restores 60,000 ms (1000 * 60).
     */
    public static long intervalMillis = 1000 * 60;
    /**
     * These three fields hold the client, option and listener started by start(); they are
     * package-private so AmapLocationHandler can clear them, and all are null once released.
     */
    AMapLocationClient amapClient;
    AMapLocationClientOption amapOption;
    AMapLocationListener amapListener;
    /**
     * Non-null only while a reverse-geocode search is pending; GeocodeResultHandler sets it back
     * to null when the result arrives.
     */
    GeocodeSearch geocodeSearch;

    public DriverLocationModule() {
        // The inherited address comes from BridgeTagManager for this instance and is what
        // getAddress() returns.
        address = BridgeTagManager.obtainAddress(this);
    }

    @Override
    public void reset() {
        super.reset();
        // The upload interval is restored after the superclass resets its own state.
        intervalMillis = 1000 * 60;
    }

    @Override
    public void stop() {
        // Despite its name, onCreate here only tears down both location clients.
        this.onCreate();
    }

    @Override
    public void start() {
        // Each start builds a new AMap client and listener and requests a single fix.
        this.startLocating();
    }
    
    /**
     * 开始定位
     */
    private void startLocating() {
        // 创建高德的定位客户端
        createAmapClient();
        // 开始定位
        startAmapLocation();
    }

    /**
     * 开始高德定位
     */
    private void startAmapLocation() {
        // A new handler is made per start; amapClient must already have been created by
        // createAmapClient or this line throws.
        this.amapListener = new AmapLocationHandler(this);
        this.amapClient.setLocationListener(this.amapListener);
        this.amapClient.startLocation();
    }

    /**
     * 释放高德定位客户端
     */
    final void releaseAmapClient() {
        // This can be called repeatedly: a null client is skipped, and all three fields always end
        // null.
        if (this.amapClient != null) {
            this.amapClient.onDestroy();
        }
        this.amapClient = null;
        this.amapOption = null;
        this.amapListener = null;
    }

    /**
     * 创建高德定位客户端
     */
    private void createAmapClient() {
        this.amapClient = new AMapLocationClient(AbsApplication.instance);
        this.amapOption = new AMapLocationClientOption();
        
        // The client is set to return address text, to stop after one fix, and to use
        // high-accuracy mode.
        this.amapOption.setNeedAddress(true);
        this.amapOption.setOnceLocation(true);
        this.amapOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        this.amapClient.setLocationOption(this.amapOption);
    }
    
    @Override
    public KDLocationEntity resolveLocation(LocationCallback request) {
        // With a null request no fix is started and only the cached currentLocation, possibly
        // null, is returned.
        if (request != null) {
            getCurrentLocation(request);
        }
        return currentLocation;
    }

    /**
     * 获取地址
     */
    @Override
    public AddressEntity getAddressEntity() {
        // The address is chosen in this order: the current freight's stored address JSON, then the
        // cached currentLocation, then the AMap client's last known fix, then the value saved
        // under the preference key "address".
        FreightEntity freightEntity = AppContext.getInstance().getDriverModule().getCurrentFreight();
        AddressEntity addr = null;

        // 优先返回当前业务对象的地址
        if (freightEntity != null) {
            addr = JsonArrayParser.fromJson(freightEntity.getAddress(), AddressEntity.class);
        }

        // 没有就返回当前定位的地址
        if (addr == null || addr.getLocation() == null) {
            // This branch is reached when there is no freight, when its address parses to null, or
            // when the parsed address has no location.
            if (currentLocation != null) {
                // Name and address both take the location's address text.
                addr = new AddressEntity();
                addr.setAddress(currentLocation.address);
                addr.setName(currentLocation.address);
                addr.setCity(currentLocation.cityName);
                KDLocationEntity location = new KDLocationEntity();
                location.lat = currentLocation.lat;
                location.lng = currentLocation.lng;
                addr.setLocation(location);
            } else {
                AMapLocation amapLoc = null;
                // amapClient is null once released, and then the last-known-fix fallback is
                // skipped.
                if (this.amapClient != null) {
                    amapLoc = this.amapClient.getLastKnownLocation();
                }
                if (amapLoc != null) {
                    addr = new AddressEntity();
                    addr.setAddress(amapLoc.getAddress());
                    addr.setName(amapLoc.getAddress());
                    addr.setCity(amapLoc.getCity());
                    KDLocationEntity location = new KDLocationEntity();
                    location.lat = amapLoc.getLatitude();
                    location.lng = amapLoc.getLongitude();
                    addr.setLocation(location);
                } else {
                    String str = PreferenceUtil.get("address");
                    if (!"".equals(str)) {
                        // A parse failure is logged and leaves addr null.
                        try {
                            addr = JsonArrayParser.fromJson(str, AddressEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.getInstance().error("DriverLocationModule", e.getMessage());
                        }
                    }
                }
                if (addr != null) {
                    // Any address produced by these fallbacks is written back under "address" as
                    // JSON, for the next time no location is available.
                    PreferenceUtil.put("address", JsonArrayParser.toJson(addr));
                }
                // resolveLocation(null) starts no fix, so this call only reads currentLocation and
                // its result is discarded.
                resolveLocation(null);
            }
        }
        return addr;
    }

    public void uploadPosition(KDLocationEntity locationEntity, int requestCode, BridgeCallback callback) {
        // The DTO takes the entity's bearing, latitude and longitude plus the session's user type;
        // locationEntity is dereferenced without a null check.
        UploadPositionRequestDTO dto = new UploadPositionRequestDTO();
        dto.setDirection(locationEntity.bearing);
        GEOPosition geoPosition = new GEOPosition();
        geoPosition.setLat(locationEntity.lat);
        geoPosition.setLng(locationEntity.lng);
        dto.setPosition(geoPosition);
        dto.setType(UserSession.getUserType());
        BizRequest bizRequest = new BizRequest("uploadPosition", new Object[] { dto });
        // requestCode is passed to execute; uploadCurrentLocation uses 1282, the tag that
        // onSuccess checks.
        new BizCall(bizRequest, new RpcResponseCallback(callback)).execute(requestCode);
    }


    @Override
    public void onFinish(int method) {}

    @Override
    public void onFailure(int rpcRequestTag, String method, AsynEventException e) {
        // Upload failures are only logged; no retry is made.
        FileLogger.getInstance().exception("DriverLocationModule", e);
    }

    @Override
    public void onStart(int rpcRequestTag) {}

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void onSuccess(int rpcRequestTag, Void result) {
        // Only tag 1282, used by uploadCurrentLocation, is handled; other tags are ignored.
        switch (rpcRequestTag) {
            // 上传当前位置的请求
            case 1282:
                // This posts a LocationUpdatedEvent, whose state is 261.
                AbsApplication.instance.postEvent(new LocationUpdatedEvent(this));
                FileLogger.getInstance().info("DriverLocationModule", "上传当前位置成功");
                break;
        }
    }

    /* 上传当前位置 */
    protected void uploadCurrentLocation(KDLocationEntity location) {
        // A configured test address replaces the real location, and it is uploaded even when
        // location is null.
        if (TestAddressConfig.getTestAddress() != null) {
            uploadPosition(TestAddressConfig.getTestAddress(), 1282, this);
            FileLogger.getInstance().info("DriverLocationModule", "uploadPosition TestAddress");
        } else {
            // Without a test address, a null location is logged and nothing is sent.
            if (location == null) {
                FileLogger.getInstance().info("DriverLocationModule", "locationEntity = null");
                return;
            }
            uploadPosition(location, 1282, this);
        }
    }

    @Override
    public void onCreate() {
        // The Baidu client is stopped and the AMap client released; per-request clients from
        // getCurrentLocation and a pending geocodeSearch are left alone.
        if (this.bdLocator != null) {
            this.bdLocator.stopClient();
        }
        this.releaseAmapClient();
    }

    /**
     * 获取当前位置(异步)
     */
    @Override
    public KDLocationEntity getCurrentLocation(LocationCallback request) {
        if (request != null) {
            // Each call creates its own client and listener, so concurrent requests share nothing;
            // AmapRegeocodeHandler destroys the client after the fix.
            AMapLocationClient mapLocationClient = new AMapLocationClient(AbsApplication.instance);
            // 设置定位配置项
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // 设置提供地址信息
            locationOption.setNeedAddress(true);
            // 设置单次定位模式
            locationOption.setOnceLocation(true);
            // 设置定位方式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 对定位参数进行设置
            mapLocationClient.setLocationOption(locationOption);
            // 更新位置
            mapLocationClient.setLocationListener(new AmapRegeocodeHandler(this, request, mapLocationClient));
            // 开始定位
            mapLocationClient.startLocation();
        }
        // Returns at once with the previous currentLocation, possibly null; the fresh fix arrives
        // only through request.onLocation.
        return currentLocation;
    }

    /**
     * One-shot Baidu fallback: requestOnce starts the client and asks for a fix, and
     * onReceiveLocation stops and drops the client, so the next requestOnce rebuilds it through
     * initClient.
     */
    public class BaiduLocator implements BDLocationListener {
        private LocationClient client;

        BaiduLocator() {
            initClient();
        }

        public void initClient() {
            client = new LocationClient(AbsApplication.instance);
            // This object is registered as the listener before the options are applied.
            client.registerLocationListener(this);// 注册百度定位监听
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // gcj02 is the coordinate system AMap reports, so Baidu fixes stored in
            // currentLocation match AMap ones.
            option.setCoorType("gcj02");
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setLocationNotify(true);
            option.setIgnoreKillProcess(true);
            client.setLocOption(option);
        }

        public void requestOnce() {
            // client is null after a fix or after stopClient, so it is rebuilt here.
            if (client == null) {
                initClient();
            }
            if (!client.isStarted()) {
                client.start();
            }
            // Asks for one fix; the result arrives in onReceiveLocation.
            client.requestLocation();
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            FileLogger.getInstance().info("DriverLocationModule", "百度定位成功回调~ 时间=" + DateUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm") + "lng=" + location.getLongitude() + ",lat=" + location.getLatitude());
            // The client is stopped and nulled on every callback, whether the fix succeeded or
            // not.
            if (client != null) {
                client.stop();
                client = null;
            }

            // Location type 167 is treated as an error: it is logged and nothing is saved or
            // uploaded.
            if (location.getLocType() != 167) {
                saveLocation(location);

                // Saving comes first, so the upload sends the fields just written.
                uploadCurrentLocation(currentLocation);
            } else {
                FileLogger.getInstance().info("DriverLocationModule", "百度定位出错~ 时间=" + DateUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
            }
        }

        protected void saveLocation(BDLocation location) {
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            // currentLocation is created on first use; otherwise the existing object's fields are
            // overwritten in place.
            if (DriverLocationModule.this.currentLocation == null)
                DriverLocationModule.this.currentLocation = new KDLocationEntity();
            DriverLocationModule.this.currentLocation.address = location.getAddress().address;
            DriverLocationModule.this.currentLocation.altitude = location.getAltitude();
            DriverLocationModule.this.currentLocation.bearing = location.getDirection();
            DriverLocationModule.this.currentLocation.lat = point.latitude;
            DriverLocationModule.this.currentLocation.lng = point.longitude;
            DriverLocationModule.this.currentLocation.district = location.getDistrict();
            DriverLocationModule.this.currentLocation.cityCode = location.getCityCode();
            DriverLocationModule.this.currentLocation.cityName = location.getAddress().city;
            DriverLocationModule.this.currentLocation.speed = location.getSpeed();
            DriverLocationModule.this.currentLocation.street = location.getStreet();
            // 更新当前城市
            AppContext.getInstance().getCityModule().saveCity(DriverLocationModule.this.currentLocation.cityCode, DriverLocationModule.this.currentLocation.cityName);
        }

        /*
         * 停止定位
         */
        public void stopClient() {
            // Also called by onCreate; the locator object stays, and requestOnce rebuilds the
            // client.
            if (client != null) {
                client.stop();
                client = null;
            }
        }
    }
}
