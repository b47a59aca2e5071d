/*
 * Draws a same-city order on the map inherited from DetailMapFragment: markers for the order's
 * addresses, then a route or driver position that depends on the order state. onViewCreated reads
 * the order from the "order" argument. loadMapData clears the map, draws markers, and then does
 * one of three things: it plans a driving route through the addresses for states 0, 1 and 20, asks
 * for the driver's location for state 2, or asks for the driver's track for states 3 and 4.
 * Location and track replies arrive in onSuccess keyed by request code. A track is stored in
 * routePoints and sent to route planning, whose result arrives in onDriveRouteSearched and is
 * drawn as an overlay.
 */
package com.alsalio.driver.fragment;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.jiananda.driver.R;
import com.alsalio.android.user.activity.order.DetailMapFragment;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.android.user.entity.SameCityOrderDetail;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.AddressEntity;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.util.ArrayList;
import java.util.List;

public class SameCityMapFragement extends DetailMapFragment implements RouteSearch.OnRouteSearchListener {

    /**
     * Null when there are no arguments or no "order" entry; loadMapData then draws nothing.
     */
    protected SameCityOrderDetail orderDetail;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderDetail = (SameCityOrderDetail) bundle.getSerializable("order");
        } else {
            // Without arguments only a message is shown and orderDetail stays null.
            showMessage("暂无数据");
        }
    }

    @Override
    protected void loadMapData() {
        super.loadMapData();
        if (aMap != null) {
            // Removes markers and overlays from any earlier load before redrawing.
            aMap.clear();
        }
        if (orderDetail != null && orderDetail.order != null) {
            drawMarkers();
            switch (orderDetail.order.getState()) {
                case 0:// 已撤单
                case 1:// 已下单
                case 20:
                    if (orderDetail.order != null) {
                        // Addresses are sorted by id so the route follows that order. Entries
                        // without a location are left out, and routePoints is appended to here
                        // rather than replaced.
                        List<AddressEntity> addrs = com.alsalio.normandie.utils.OrderUtils.sortAddressesById(orderDetail.order.getAddressList());
                        if (addrs != null && addrs.size() > 0) {
                            int count = addrs.size();
                            for (int i = 0; i < count; i++) {
                                AddressEntity addr = addrs.get(i);
                                if (addr != null && addr.getLocation() != null) {
                                    routePoints.add(addr.getLocation());
                                }
                            }
                            AppContext.getInstance().getMapBiz().planDrivingRoute(routePoints, this);
                        }
                    }
                    break;
                case 2:// 待装货
                    queryDriverLocation();
                    break;
                case 3:// 待签收
                case 4:// 待回单
                    queryDriverTrack();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Places one marker per located address in id order, the first with the loading icon and the
     * rest with the unloading icon, then fits the camera to those same points. loadMapData calls
     * it only after checking that orderDetail.order is non-null.
     */
    private void drawMarkers() {
        if (orderDetail.order == null) {
            showMessage("暂无数据");
        } else {
            if (orderDetail.order != null) {
                List<AddressEntity> addrs = com.alsalio.normandie.utils.OrderUtils.sortAddressesById(orderDetail.order.getAddressList());
                if (addrs != null && addrs.size() > 0) {
                    int count = addrs.size();
                    for (int i = 0; i < count; i++) {
                        AddressEntity addr = addrs.get(i);
                        if (addr != null) {
                            KDLocationEntity location = addr.getLocation();
                            if (location != null) {
                                LatLng latLng = new LatLng(location.lat, location.lng);
                                MarkerOptions markerOption;

                                if (i == 0) {
                                    // anchor(1, 1) places the icon's bottom-right corner on the
                                    // coordinate.
                                    markerOption = new MarkerOptions().anchor(1, 1).position(latLng)
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_load_icon)).draggable(false);
                                } else {
                                    markerOption = new MarkerOptions().anchor(1, 1).position(latLng)
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_unload_cion)).draggable(false);
                                }
                                if (aMap != null) {
                                    aMap.addMarker(markerOption);
                                }
                            }
                        }
                    }
                    // A second pass collects the same located points, in the same order, for
                    // fitMapToPoints.
                    List<LatLng> data = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        AddressEntity addr = addrs.get(i);
                        if (addr != null) {
                            KDLocationEntity location = addr.getLocation();
                            if (location != null) {
                                data.add(new LatLng(location.lat, location.lng));
                            }
                        }
                    }
                    fitMapToPoints(data);
                }
            }
        }
    }

    private void queryDriverLocation() {
        // The reply comes back to onSuccess under request code 4873.
        AppContext.getInstance().getMapBiz().searchNearby(orderDetail.order.getOrderid(), 4873, this);
    }

    private void queryDriverTrack() {
        if (orderDetail.order != null) {
            // The reply comes back to onSuccess under request code 4880, where it replaces
            // routePoints.
            AppContext.getInstance().getMapBiz().fetchNearbyByType(100, orderDetail.order.getOrderid(), 4880, this);
        }
    }

    private void searchRoute() {
        AppContext.getInstance().getMapBiz().planDrivingRoute(routePoints, this);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Error code 0 means the search worked. Codes 27 and 32 have their own messages, and any
        // other code shows a generic one.
        if (errorCode == 0) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                // Only the first returned path is drawn, with the node icons along it hidden.
                DrivePath drivePath = result.getPaths().get(0);
                DrivingRouteOverlay drivingRouteOverlay = new SameCityRouteOverlay(this, getActivity(), aMap, drivePath, result.getStartPos(),
                        result.getTargetPos());
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.setNodeIconVisibility(false);
                drivingRouteOverlay.addToMap();
            } else {
                showMessage("对不起，没有搜索到相关数据！");
            }
        } else if (errorCode == 27) {
            showMessage("对不起，搜索失败,请检查网络连接！！");
        } else if (errorCode == 32) {
            showMessage("对不起，key验证无效");
        } else {
            showMessage("未知错误，请稍后重试!");
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onSuccess(int requestCode, Object request) {
        super.onSuccess(requestCode, request);
        switch (requestCode) {
            case 4873: // 司机实时位置
                if (request == null) {
                    showMessage("服务器返回值为空");
                    return;
                }
                KDLocationEntity location = (KDLocationEntity) request;
                // A zero latitude or a zero longitude counts as no position, so a message is shown
                // and no van marker is added.
                if (location.lat != 0 && location.lng != 0) {
                    LatLng latLng = new LatLng(location.lat, location.lng);
                    MarkerOptions option = new MarkerOptions().anchor(1, 1).position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.van_empty)).draggable(false);
                    if (aMap != null) {
                        aMap.addMarker(option);
                    }
                } else {
                    showMessage("服务器返回经纬度为0");
                }
                break;
            case 4880:// 获取司机轨迹
                if (request == null) {
                    showMessage("服务器返回值为空");
                    return;
                }
                // The track replaces routePoints, so the planned route runs through the driver's
                // recorded points instead of the addresses. The cast requires the reply to be a
                // list of KDLocationEntity.
                routePoints = (List<KDLocationEntity>) request;
                if (routePoints.size() == 0) {
                    showMessage("暂无司机轨迹");
                    return;
                } else {
                    searchRoute();// 获取到司机轨迹后，再计算路线
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String message, AsynEventException exception) {
        super.onFailure(requestCode, message, exception);
        // Every failure shows its message, whatever the request code.
        showMessage(message);
    }
}
