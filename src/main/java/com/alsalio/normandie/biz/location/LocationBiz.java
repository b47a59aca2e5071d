/*
 * Keeps the device's latest position in currentLocation by copying fields from an AMapLocation
 * fix, and saves the resulting city code and name to the app's city module. Subclasses must supply
 * resolveLocation and should override getCurrentLocation and getAddressEntity, which return null
 * here. The lifecycle methods and hooks are empty. The entity is created on the first update and
 * then changed in place, so code holding it sees later updates.
 */
package com.alsalio.normandie.biz.location;

import com.amap.api.location.AMapLocation;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.BizService;
import com.alsalio.normandie.biz.rpc.listener.LocationCallback;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.utils.CityCodeUtils;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.util.StringUtil;

public abstract class LocationBiz extends BizService implements BridgeCallback<Void>{
	/**
	 * Null until the first update call; public, so other code reads it directly.
	 */
	public KDLocationEntity currentLocation;
	protected String address;
	@Override
	public void init() {

	}

	@Override
	public void prepare() {

	}

	@Override
	public void release() {

	}
	
	
	/*========== 调用接口定义 ===========*/
	public void onStop() {
		
	}
	
	public void onCreate() {
		
	}
	
	public void onResume() {
		
	}
	
	/**
	 * 定位成功更新一下currentLocation
	 * @param aMapLocation
	 */
	public void updateLocation(AMapLocation aMapLocation) {
		if(currentLocation == null) {
			currentLocation = new KDLocationEntity();
		}
		currentLocation.address = aMapLocation.getAddress();
		currentLocation.altitude = aMapLocation.getAltitude();
		currentLocation.bearing = aMapLocation.getBearing();
		currentLocation.lat = aMapLocation.getLatitude();
		currentLocation.lng = aMapLocation.getLongitude();
		currentLocation.district = aMapLocation.getDistrict();
		// poiName repeats the address, but only a non-empty one, so an empty address overwrites
		// address yet leaves the earlier poiName.
		if (aMapLocation.getAddress() != null && !"".equals(aMapLocation.getAddress()))
			currentLocation.poiName = aMapLocation.getAddress();
		
		//添加高德的城市code和名称
		if(!StringUtil.isEmpty(aMapLocation.getCityCode()))
			currentLocation.cityCode =  CityCodeUtils.normalize(aMapLocation.getCityCode());
		if(!StringUtil.isEmpty(aMapLocation.getCity()))
			currentLocation.cityName = aMapLocation.getCity();
		
		// A speed of 0 keeps the previous value: after a fix at 12.5 and then one at 0, speed
		// stays 12.5; city code, city name and street likewise keep old values when the new one is
		// empty.
		if (aMapLocation.getSpeed() != 0)
			currentLocation.speed = aMapLocation.getSpeed();
		if (aMapLocation.getRoad() != null && !"".equals(aMapLocation.getRoad()))
			currentLocation.street = aMapLocation.getRoad();
		
		//更新当前城市信息
		AppContext.getInstance().getCityModule().saveCity(currentLocation.cityCode,currentLocation.cityName);
	}
	
	
	/**
	 * 定位成功更新一下currentLocation
	 * @param aMapLocation
	 */
	public void updateLocationWithCity(AMapLocation aMapLocation, String cityName, String cityCode) {
		// Unlike updateLocation, the city code and name come from the arguments, and the city module is
		// updated only for a logged-in user.
		if(currentLocation == null) {
			currentLocation = new KDLocationEntity();
		}
		currentLocation.address = aMapLocation.getAddress();
		currentLocation.altitude = aMapLocation.getAltitude();
		currentLocation.bearing = aMapLocation.getBearing();
		currentLocation.lat = aMapLocation.getLatitude();
		currentLocation.lng = aMapLocation.getLongitude();
		currentLocation.district = aMapLocation.getDistrict();
		if (aMapLocation.getAddress() != null && !"".equals(aMapLocation.getAddress()))
			currentLocation.poiName = aMapLocation.getAddress();
		
		//添加高德的城市code和名称
		if(!StringUtil.isEmpty(cityCode))
			currentLocation.cityCode =  CityCodeUtils.normalize(cityCode);
		// Empty arguments leave the earlier city in place, so the saved city can come from a
		// previous fix.
		if(!StringUtil.isEmpty(cityName))
			currentLocation.cityName = cityName;
		
		if (aMapLocation.getSpeed() != 0)
			currentLocation.speed = aMapLocation.getSpeed();
		if (aMapLocation.getRoad() != null && !"".equals(aMapLocation.getRoad()))
			currentLocation.street = aMapLocation.getRoad();
		
		//更新当前城市信息
		if(AppContext.getInstance().getUserModule().isLoggedIn()){//如果登录更新
			AppContext.getInstance().getCityModule().saveCity(currentLocation.cityCode,currentLocation.cityName);
		}
	}
	
	//-------------------以下方法需被继承类覆盖,否则无法使用-------------------//
	
	public KDLocationEntity getCurrentLocation(LocationCallback request) {
		// Returns null unless a subclass overrides it, whatever the request.
		return null;
	};
	
	public AddressEntity  getAddressEntity(){
		return null;
	}

	/**
	 * Each concrete subclass must resolve a location for the given callback.
	 */
	public abstract KDLocationEntity resolveLocation(LocationCallback request);
}
