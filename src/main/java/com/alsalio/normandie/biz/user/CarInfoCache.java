/*
 * Keeps the truck type list in a local file cache with a one-day freshness window, plus an
 * in-memory map keyed by car mode, and goes to the network when the cache is missing or stale.
 * fetchCarList either serves the cached list at once or submits a request whose
 * CarListCallbackAdapter stores the answer through saveCarList. The lookup getters read only the
 * map. While the map is null they start a fetch, but only if the loading flag is false, and the
 * ClearLoadingCallback classes reset that flag.
 */
package com.alsalio.normandie.biz.user;

import android.content.Context;

import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.biz.patch.service.AppConfigService;
import com.alsalio.normandie.biz.BizService;
import com.alsalio.normandie.biz.driver.CarListRequest;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.hessian.HessianManager;
import com.alsalio.normandie.utils.ObjectCache;
import com.alsalio.service.appconfig.bean.car.CarDetailInfo;
import com.alsalio.service.appconfig.bean.car.CarInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 货车类型缓存
 */
public class CarInfoCache extends BizService {
	
	/**
	 * Context of the latest network fetch, held weakly; CarListCallbackAdapter drops the response
	 * without calling back once this context has been collected.
	 */
	WeakReference<Context> contextRef;

	/**
	 * Car mode to CarInfo; null until a save or a successful cache load builds it, and set back to
	 * null when no timestamp is stored. A repeated car mode keeps the last entry.
	 */
	private HashMap<Integer, CarInfo> carMap;
	
	/**
	 * Set by the getters before they fetch and cleared by ClearLoadingCallbackA, B or C, so
	 * lookups made during a fetch do not submit more requests.
	 */
	boolean loading = false;

	/**
	 * 查询车型的数据接口
	 */
	public interface CarListCallback {

		/**
		 * Called either synchronously inside fetchCarList when the cache is fresh, or later from
		 * the network response.
		 */
		public void onSuccess(List<CarInfo> carList);

		public void onError(int code, String message);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * 拉取所有的车型数据
	 * @param callback 查看车型的回调
	 * @return 总是返回1
	 */
	public int fetchCarList(Context context, CarListCallback callback) {
		// A fresh cache answers synchronously and also fills carMap; only a missing or stale cache
		// goes to the network.
		List<CarInfo> carList = loadCachedCarList(context, false);
		
		if (carList != null) {
			if (callback != null) {
				callback.onSuccess(carList);
			}
		} else {
			// Stored before submitting so the adapter can save the response or reread the cache
			// when it arrives.
			contextRef = new WeakReference<>(context);
			CarListRequest request = new CarListRequest(AppConfigService.class, HttpClientManager.getInstance().getAppConfigServiceUrl());
			request.setCallback(new CarListCallbackAdapter(this, callback));
			HessianManager.getInstance().submitRequest(request);
		}
		
		return 1;
	}

	void saveCarList(Context context, List<CarInfo> carList) {
		// 缓存到本地和内存
		try {
			ObjectCache.save(context, "allctycach", carList);
			// Timestamp in seconds; loadCachedCarList measures the one-day window from it.
			PreferenceUtil.put("allctycati", String.valueOf(System.currentTimeMillis()/1000));
			// Rebuilt from scratch, so car modes absent from the new list disappear; an
			// IOException from the file save skips both the timestamp and the map.
			carMap = new HashMap<Integer, CarInfo>();
			for(CarInfo info : carList){
				carMap.put(info.getCarMode(), info);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	List<CarInfo> loadCachedCarList(Context context, boolean ignoreExpiredData) {
		String date = PreferenceUtil.get("allctycati"); 
		if(date == null || date.equals("")){
			carMap = null;
			return null;
		}else{
			int timeStamp = PreferenceUtil.getInt("allctycati");
			// 60*60*24 is 86400 seconds, one day: saved at 1000 and read at 87400 the data is
			// served, but at 87401 only when ignoreExpiredData is true, as the adapter's fallbacks
			// pass.
			if(System.currentTimeMillis()/1000 - timeStamp <= 60*60*24 || ignoreExpiredData){ 
				try {
					List<CarInfo> carList = (List<CarInfo>) ObjectCache.load(context, "allctycach");
					// An empty list counts as no cache and ends in null.
					if (carList != null && carList.size() > 0) {
						// An existing map is kept rather than rebuilt from the loaded list.
						if (carMap == null) {
							carMap = new HashMap<Integer, CarInfo>();
							for(CarInfo info:carList){
								carMap.put(info.getCarMode(), info);
							}
						}
						return carList;
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.getStackTrace();
				}
			}
			return null;
		}
	}

	/**
	 * 查询货车类型接口
	 * @param carMode 车辆类型
	 */
	public CarInfo getCarInfo(Context context, int carMode) {
		CarInfo carInfo = null;
		if(carMap == null) {
			// The call that starts the fetch still returns null, even when a fresh cache fills
			// carMap synchronously; only later calls see the map.
			if (!loading && context != null) {
				loading = true;
				fetchCarList(context, new ClearLoadingCallbackA(this));
			}
		}else{
			carInfo = carMap.get(carMode);
		}
		return carInfo;
	}

	/**
	 * 查询货车类型名称 
	 */
	public String getCarName(Context context, int carMode){
		String carName = "";
		// Negative modes answer "" without touching the map or starting a fetch.
		if (carMode < 0) {
			return carName;
		}
		if(carMap == null) {
			if (!loading && context != null) {
				loading = true;
				fetchCarList(context, new ClearLoadingCallbackB(this));
			}
		}else{
			if(carMap.get(carMode) != null){
				try {
					carName = carMap.get(carMode).getCarName();
				} catch (Exception e) {
				}
			}
		}
	
		return carName;
	}
	
	/**
	 * 查询车辆详情名称
	 * @param carMode 车辆类型
	 * @param carDetailMode 车辆详情类型
	 */
	public String getCarDetailName(Context context, int carMode, int carDetailMode){
		String carDetailName = "";
		if (carMode < 0 || carDetailMode < 0) {
			return carDetailName;
		}
		if(carMap == null) {
			if (!loading && context != null) {
				loading = true;
				fetchCarList(context, new ClearLoadingCallbackC(this));
			}
		} else {
			if (carMap.get(carMode) != null) {
				List<CarDetailInfo> carDetailInfoList = carMap.get(carMode).getCarDetailList();
				// Each match overwrites carDetailName, so with repeated detail modes the last one
				// wins.
				for(CarDetailInfo info : carDetailInfoList){
					if(carDetailMode == info.getCarDetailMode()){
						carDetailName = info.getCarDetailName();
					}
				}
			}
		}
		
		return carDetailName;
	}
}
