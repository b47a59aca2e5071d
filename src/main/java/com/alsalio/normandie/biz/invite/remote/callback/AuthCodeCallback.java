package com.alsalio.normandie.biz.invite.remote.callback;

import com.alsalio.normandie.network.hessian.BaseHessianResult;

/**
 * Receives the result of sending an SMS code.
 */
public abstract class AuthCodeCallback extends BaseHessianResult {

    /**
     * The code was sent.
     */
    public abstract void onSuccess();
}
