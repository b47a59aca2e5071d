/*
 * Hessian request that, once the base class supplies the remote service object, calls
 * DispatchService.regPushWithVersion with the configured client id and version, the fixed platform
 * "android" and the app version from UserSession. Success, a remote exception, a service of the
 * wrong type and a base-class failure are each only logged through FileLogger under the same tag.
 * Nothing is reported back to the caller. setClientId and setClientVersion must be called before
 * the request runs, because the values are read inside onGetServiceSuccess.
 */
package com.alsalio.normandie.biz.order.hessian;

import com.alsalio.android.user.support.FileLogger;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.dispatch.client.DispatchService;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;

import org.json.JSONException;

public class NewOrderAckRequest  extends BaseHessianRequest {


    private String clientId;
    private String clientVersion;

    public NewOrderAckRequest(Class serviceClazz, String methodName) {
        super(serviceClazz, methodName);
    }

    @Override
    public void onGetServiceSuccess(Object service) throws JSONException {
        if (service instanceof DispatchService) {
            DispatchService dispatchService = (DispatchService) service;
            try {
                dispatchService.regPushWithVersion(getClientId(), getClientVersion(),
                        "android", UserSession.getAppVersion());
                FileLogger.getInstance().info("NewOrderACKSendRequest", "上传新订单回执成功");
            } catch (Exception e) {
                FileLogger.getInstance().exception("NewOrderACKSendRequest", e);
            }
        } else {
            FileLogger.getInstance().error("NewOrderACKSendRequest", "");
        }
    }

    @Override
    public void onFailed(String message) {
        FileLogger.getInstance().error("NewOrderACKSendRequest", message);
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }
}
