/*
 * Callback that does nothing with any result: progress, error, success and cancel are all empty,
 * and getTag returns null. UserBiz.uploadRegisteredCity uses it, so that upload's outcome is never
 * handled.
 */
package com.alsalio.normandie.biz.invite;

import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.bridge.pool.AsynEventException;

class NoOpRpcCallback implements BridgeCallback<Object> {

    final UserBiz owner;

    NoOpRpcCallback(UserBiz biz) {
        owner = biz;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public void onProgress(int current) {

    }

    @Override
    public void onError(int errorCode, String errorMsg, AsynEventException exception) {

    }

    @Override
    public void onSuccess(int code, Object response) {

    }

    @Override
    public void onCancel(int flag) {
    }
}
