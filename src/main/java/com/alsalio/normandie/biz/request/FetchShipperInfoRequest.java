/*
 * Fetches one shipper's User record from the remote UserService by id and passes it to a
 * LoginCallback. Problems are reported through the callback's onError or through the inherited
 * numeric and response failure handlers.
 */
package com.alsalio.normandie.biz.request;

import com.alsalio.normandie.biz.callback.LoginCallback;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.user.api.entities.User;
import com.alsalio.service.user.api.v1.UserService;

import org.json.JSONException;

/**
 * 获取货主信息
 */

public class FetchShipperInfoRequest extends BaseHessianRequest {

    private LoginCallback callback;

    /**
     * Sent as is; nothing checks it for null or empty before the call.
     */
    private String shipperId;

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }


    public void setShipperId(String shipperId) {
        this.shipperId = shipperId;
    }

    public FetchShipperInfoRequest(Class clazz, String methodName) {
        super(clazz, methodName);
    }

    @Override
    public void onFailed(String message) {
        // Base-class failures reach the callback as error code -1 with the message.
        callback.onError(-1, message);
    }

    @Override
    public void onGetServiceSuccess(Object service) throws JSONException {
        if(service instanceof UserService){
            UserService userService = (UserService) service;
            RpcResponse response = userService.getShipperInfo(shipperId);
            // A null response also falls through to onFailed(response) below.
            if (response != null && response.getStatus() == 200){
                if(response.getBody() != null){
                    // An empty body and a body of another type both produce failure code 1000004.
                    if(response.getBody() instanceof User){
                        User user = (User)response.getBody();
                        callback.onUserReceived(user);
                    }else{
                        onFailed(1000004);
                    }
                }else{
                    onFailed(1000004);
                }
            }else {
                onFailed(response);
            }
        } else{
            // Any service that is not a UserService produces code 103, and no call is made.
            onFailed(103);
        }
    }
}
