package com.alsalio.normandie.biz.user;

import com.alsalio.service.appconfig.bean.car.CarInfo;

import java.util.List;

/**
 * Resets the owner's loading flag on either outcome so getCarName can fetch again.
 */
class ClearLoadingCallbackB implements CarInfoCache.CarListCallback {
	final CarInfoCache owner;

	ClearLoadingCallbackB(CarInfoCache owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(List<CarInfo> carList) {
		owner.loading = false;
	}

	@Override
	public void onError(int code, String message) {
		owner.loading = false;
	}
}
