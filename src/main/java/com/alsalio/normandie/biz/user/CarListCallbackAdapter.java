/*
 * Turns the network car list response into CarInfoCache state. A non-empty list is saved to disk
 * and memory, then handed to the caller's callback. An empty list or an error falls back to the
 * cache regardless of its age. Only when that cache is also empty does the caller get onError,
 * with -1 and "" for an empty response or with the server's status otherwise. Nothing is delivered
 * once the owner's context has been collected.
 */
package com.alsalio.normandie.biz.user;

import com.alsalio.normandie.biz.driver.callback2.CarListCallback;
import com.alsalio.service.appconfig.bean.car.CarInfo;

import java.util.List;

class CarListCallbackAdapter extends CarListCallback {
	final CarInfoCache owner;
	final CarInfoCache.CarListCallback callback;

	CarListCallbackAdapter(CarInfoCache owner, CarInfoCache.CarListCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onLoaded(List<CarInfo> carList) {
		if (owner.contextRef != null && owner.contextRef.get() != null) {
			if (carList != null && carList.size() > 0) {
				owner.saveCarList(owner.contextRef.get(), carList);

				if (callback != null) {
					callback.onSuccess(carList);
				}
			} else {
				// 如果结果是空, 尝试使用缓存数据
				if (owner.contextRef != null && owner.contextRef.get() != null) {
					carList = owner.loadCachedCarList(owner.contextRef.get(), true);

					if (carList == null) {
						// 如果缓存数据也是空,返回错误
						if (callback != null) {
							callback.onError(-1, "");
						}
					} else {
						if (callback != null) {
							callback.onSuccess(carList);
						}
					}

				}
			}
		}
	}

	@Override
	public void onError(int statusCode, String statusMessage) {
		if (owner.contextRef != null && owner.contextRef.get() != null) {
			// 如果返回错误, 尝试使用缓存数据
			List<CarInfo> carList = owner.loadCachedCarList(owner.contextRef.get(), true);

			if (carList == null) {
				// 如果缓存数据是空,返回错误
				if (callback != null) {
					callback.onError(statusCode, statusMessage);
				}
			} else {
				if (callback != null) {
					callback.onSuccess(carList);
				}
			}
		}
	}
}
