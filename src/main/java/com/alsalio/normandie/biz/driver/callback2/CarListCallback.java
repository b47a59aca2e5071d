/*
 * Receives the car model list: onLoaded gets a non-empty list, and onError gets a negative code
 * with a message.
 */
package com.alsalio.normandie.biz.driver.callback2;

import com.alsalio.service.appconfig.bean.car.CarInfo;

import java.util.List;

/**
 * 加载车型列表回调
 *
 */
public abstract class CarListCallback {

    public abstract void onError(int code, String error);

    public abstract void onLoaded(List<CarInfo> list);

}
