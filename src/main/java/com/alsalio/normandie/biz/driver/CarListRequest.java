/*
 * Loads the list of car models from the app-config service and reports the outcome to a
 * CarListCallback. setCallback must be called before the request completes, because both the
 * failure path and the success path call the callback directly.
 */
package com.alsalio.normandie.biz.driver;

import com.alsalio.biz.patch.service.AppConfigService;
import com.alsalio.normandie.biz.driver.callback2.CarListCallback;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.service.appconfig.bean.car.CarInfo;

import java.util.List;

/**
 * 加载车型列表
 *
 */
public class CarListRequest extends BaseHessianRequest {

    private CarListCallback callback;

    public CarListRequest(Class<?> clazz, String service) {
        super(clazz, service);
    }

    @Override
    public void onFailed(String error) {
        callback.onError(-1, error);
    }

    @Override
    public void onGetServiceSuccess(Object service) {

        if(service instanceof AppConfigService) {
            AppConfigService configService = (AppConfigService) service;
            // A null list is reported as code -1 and an empty list as code -2, so callers can tell
            // missing server data from a server that has no car models.
            List<CarInfo> list = configService.getCarList("android");
            if(list != null) {
                if(list.size() > 0) {
                    callback.onLoaded(list);
                }
                else {
                    callback.onError(-2, "暂无车型数据");
                }
            }
            else {
                callback.onError(-1, "无法获取服务器数据!");
            }
        }
        else {
            callback.onError(-1, "连接服务器异常");
        }

    }

    public void setCallback(CarListCallback callback) {
        this.callback = callback;
    }
}
