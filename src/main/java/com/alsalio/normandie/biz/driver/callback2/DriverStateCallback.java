/*
 * setEnabledFlag sets enabled to true only for the value 1, then calls onSuccess, so subclasses
 * can read it there.
 */
package com.alsalio.normandie.biz.driver.callback2;

import com.alsalio.normandie.network.hessian.BaseHessianResult;

public abstract class DriverStateCallback extends BaseHessianResult {

    protected boolean enabled;

    public void setEnabledFlag(int state) {
        this.enabled = state == 1;
        this.onSuccess();
    }

    public abstract void onSuccess();

}
