/*
 * Asks the remote AuthCodeService to send an SMS code to a phone and reports back through
 * AuthCodeCallback. The phone, client type, type and callback are set after construction and must
 * be in place before onGetServiceSuccess runs, while operation is fixed when the request is built.
 */
package com.alsalio.normandie.biz.invite.remote.request;

import com.alsalio.normandie.biz.invite.remote.callback.AuthCodeCallback;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.user.api.v1.AuthCodeService;

import org.json.JSONException;

/**
 * 发送验证码. The operation (0 for a business type the caller sets, 1 a verify code) only
 * decides the type sent: a verify code goes with type 0.
 */
public class SendAuthCodeRequest extends BaseHessianRequest {

    private final int operation;
    /**
     * Used only when operation is 0; stays 0 if setType is never called.
     */
    private int type;
    private int clientType;
    private String phone;
    private AuthCodeCallback callback;

    public SendAuthCodeRequest(Class clazz, String url, int operation) {
        super(clazz, url);
        this.operation = operation;
    }

    @Override
    public void onGetServiceSuccess(Object service) throws JSONException {
        if (service instanceof AuthCodeService) {
            // Worked case: with operation 0 and setType(3), the call sends type 3; with operation
            // 1 it sends 0 whatever setType stored. Any operation other than 0 also takes the 0
            // branch.
            RpcResponse response = ((AuthCodeService) service).sendAuthCode(phone, clientType, operation == 0 ? type : 0);
            // Only status 200 is success; a null reply or any other status goes to the inherited
            // onFailed(RpcResponse).
            if (response != null && response.getStatus() == 200) {
                callback.onSuccess();
            } else {
                onFailed(response);
            }
        } else {
            // A service of another type is reported through the inherited onFailed(int) with 103.
            onFailed(103);
        }
    }

    @Override
    public void onFailed(String msg) {
        // Message-only failures go straight to the callback's onFailed(String), which it inherits
        // from BaseHessianResult.
        callback.onFailed(msg);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCallback(AuthCodeCallback callback) {
        this.callback = callback;
    }
}
