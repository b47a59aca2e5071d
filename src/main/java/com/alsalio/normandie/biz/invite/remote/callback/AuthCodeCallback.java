package com.alsalio.normandie.biz.invite.remote.callback;

import com.alsalio.normandie.network.hessian.BaseHessianResult;

/**
 * 验证码发送结果回调
 */
public abstract class AuthCodeCallback extends BaseHessianResult {

    /**
     * The code was sent.
     */
    public abstract void onSuccess();
}
