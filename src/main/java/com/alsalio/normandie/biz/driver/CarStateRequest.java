/*
 * Calls the car service in one of three modes fixed at construction and reports through a
 * CarStateCallback. Mode 0 asks the server to compute the car's state, mode 1 submits the values
 * given to setParams, and mode 2 marks the car online. Modes 0 and 2 pass the returned state,
 * volume and weight to setCarState, while mode 1 only signals success. Any other mode does
 * nothing, and no callback fires.
 */
package com.alsalio.normandie.biz.driver;

import com.alsalio.normandie.biz.driver.callback2.CarStateCallback;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.user.api.entities.CarState;
import com.alsalio.service.user.api.v1.CarService;

import org.json.JSONException;

public class CarStateRequest extends BaseHessianRequest {

    private int mode;
    private CarStateCallback callback;

    /**
     * Used only in mode 1. setParams must be called before the request runs, otherwise zeros are
     * sent.
     */
    private int state;
    private int volume;
    private int weight;

    public CarStateRequest(Class<?> clazz, String service, int mode) {
        super(clazz, service);
        this.mode = mode;
    }

    public void setCallback(CarStateCallback callback) {
        this.callback = callback;
    }

    public void setParams(int state, int volume, int weight) {
        this.state = state;
        this.volume = volume;
        this.weight = weight;
    }

    /**
     * The success paths call the callback without this check, so setCallback must be called before
     * the request runs.
     */
    @Override
    public void onFailed(String error) {
        if(callback != null) {
            callback.onFailed(error);
        }
    }

    @Override
    public void onGetServiceSuccess(Object service) throws JSONException {

        if(service instanceof CarService) {
            CarService carService = (CarService) service;
            switch (mode){
                case 0:
                    computeState(carService);
                    break;
                case 1:
                    setState(carService);
                    break;
                case 2:
                    setOnline(carService);
                    break;
                default:
                    break;
            }
        }
        else {
            onFailed("Service调用错误");
        }

    }

    /**
     * 设置车辆上线，成功后回调车辆状态
     *
     * @param service
     */
    private void setOnline(CarService service) {
        RpcResponse response = service.setCarOnline();
        // Success needs status 200 and a CarState body. A null or non-200 response goes to the
        // response form of onFailed, and a wrong body type goes to the message form.
        if(response != null && response.getStatus() == 200) {
            if(response.getBody() instanceof CarState) {
                CarState body = (CarState) response.getBody();
                callback.setCarState(body.state, body.volume, body.weight);
            }
            else {
                onFailed("服务端参数错误");
            }
        }
        else {
            onFailed(response);
        }
    }

    /**
     * 提交车辆状态
     *
     * @param carService
     */
    private void setState(CarService carService) {
        RpcResponse response = carService.setCarState(state, weight, volume);
        if(response != null && response.getStatus() == 200) {
            callback.onSuccess();
        }
        else {
            onFailed(response);
        }
    }

    /**
     * 计算车辆状态，成功后回调车辆状态
     *
     * @param carService
     */
    private void computeState(CarService carService) {
        RpcResponse response = carService.computeCarState();
        if(response != null && response.getStatus() == 200) {
            if(response.getBody() instanceof CarState) {
                CarState body = (CarState) response.getBody();
                // Passes the computed state in place of body.state, so the callback sees the state
                // the server derived, together with the current volume and weight.
                callback.setCarState(body.computeState, body.volume, body.weight);
            }
            else {
                onFailed("服务端参数错误");
            }
        }
        else {
            onFailed(response);
        }
    }

}
