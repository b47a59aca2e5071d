/*
 * Hosts two tabs, order state and map, which share one argument Bundle holding the same-city order
 * from the "order" extra. In onSuccess, request 4873 puts a van marker at the driver's position
 * and zooms the camera to it. Request 4880 stores the driver's track points and asks the map
 * module to plan a driving route through them. The activity also implements the route-search
 * listener, and a successful driving result draws its first path as a route overlay.
 */
package com.alsalio.driver.activity.order;

import android.os.Bundle;
import android.os.Handler;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.jiananda.driver.R;
import com.alsalio.android.user.activity.OrderStateAndMapActivity;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.android.user.entity.SameCityOrderDetail;
import com.alsalio.driver.fragment.SameCityMapFragement;
import com.alsalio.driver.fragment.SameOrderStateFragment;
import com.alsalio.normandie.biz.BizManager;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.bridge.pool.AsynEventException;

import java.util.ArrayList;
import java.util.List;

/** 
 * 
 * 同城订单的地图
 *
 */
public class SameCityOrderStateMapActivity extends OrderStateAndMapActivity implements RouteSearch.OnRouteSearchListener {

	private Handler handler = new Handler();
	protected SameCityOrderDetail orderDetail;
	private List<KDLocationEntity> trackPoints = new ArrayList<KDLocationEntity>();
	private SameCityRouteOverlay routeOverlay;
	@Override
	protected void initData() {
		orderDetail = (SameCityOrderDetail)getIntent().getSerializableExtra("order");
		// Field initializers run before initData, so arguments already exists here. The order is
		// stored before the null check, so a null order is stored as well.
		arguments.putSerializable("order", orderDetail);
		// Without an order the screen shows a tip and closes.
		if (orderDetail == null) {
			showTips("订单数据不能为空");
			finish();
		}
	}

	private Bundle arguments = new Bundle();

	@Override
	protected TabInfo[] getTabs() {
		return new TabInfo[]{
				new TabInfo(SameOrderStateFragment.class, arguments),//订单状态的界面
				new TabInfo(SameCityMapFragement.class, arguments)//订单地图
		};
	}


	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {

	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// A code of 0 means success. Codes 27 and 32 get their own network and key messages, and
		// any other code gets the generic one.
		if (rCode == 0) {
			if (result!=null && result.getPaths()!=null && result.getPaths().size()>0) {
				DrivePath dp = result.getPaths().get(0);
				// The previous overlay is removed first so repeated results do not stack routes on
				// the map.
				if (routeOverlay != null) {
					routeOverlay.removeFromMap();
				}
				routeOverlay = new SameCityRouteOverlay(this, this, aMap, dp, 
						result.getStartPos(),
						result.getTargetPos());
				routeOverlay.removeFromMap();
				// Node icons are hidden, then the route is drawn and the camera zooms to fit the
				// whole path.
				routeOverlay.setNodeIconVisibility(false);
				routeOverlay.addToMap();
				routeOverlay.zoomToSpan();
			} else {
				showMessage("对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			showMessage("对不起，搜索失败,请检查网络连接！！");
		}else if (rCode == 32) {
			showMessage("对不起，key验证无效");
		} else {
			showMessage("未知错误，请稍后重试!");
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		super.onSuccess(requestCode, result);

		switch (requestCode) {
		case 4873://获取到司机的地址信息
			if (result == null) {
				showTips("服务器返回值为空");
			} else {
				KDLocationEntity entity = (KDLocationEntity)result;
				// A latitude or longitude of exactly 0 is treated as missing.
				if (entity.lat == 0 || entity.lng == 0) {
					showTips("服务器返回经纬度为0");
				} else {
					LatLng driverLatlng = new LatLng(entity.lat, entity.lng);
					MarkerOptions driverOption = new MarkerOptions().
							anchor(1f, 1f).
							position(driverLatlng).
							icon(BitmapDescriptorFactory.fromResource(R.drawable.van_empty)).
							draggable(false);

					// With no map available, neither the marker nor the camera move happens, and
					// no tip is shown.
					if (aMap != null) {
						CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(driverLatlng, 14);
						aMap.animateCamera(cameraUpdate);
						aMap.addMarker(driverOption);
					}

				}
			}
			break;
		case 4880://获取到司机的轨迹
			if (result == null) {
				showTips("服务器返回值为空");
			} else {
				// An empty list shows "no track yet" and requests no route.
				trackPoints = (List<KDLocationEntity>)result;

				if (trackPoints.size() == 0) {
					showTips("暂无司机轨迹");
				} else {
					requestTrack();
				} 
			}
			break;
		}
	}

	private void requestTrack() {
		BizManager.getInstance().getMapModule().planDrivingRoute(trackPoints, (BridgeCallback)this);
	}

	@Override
	public void onFailure(int request, String msg, AsynEventException exception) {
		// For either request the failure message is shown as a tip.
		super.onFailure(request, msg, exception);
		showTips(msg);
	}
}
