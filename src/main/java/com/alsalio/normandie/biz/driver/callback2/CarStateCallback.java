/*
 * Keeps the latest state, volume and weight for subclasses. setCarState stores all three before
 * calling onSuccess, so the fields are current when it runs.
 */
package com.alsalio.normandie.biz.driver.callback2;

import com.alsalio.normandie.network.hessian.BaseHessianResult;

public abstract class CarStateCallback extends BaseHessianResult {

    protected int state;
    protected int volume;
    protected int weight;

    public void setCarState(int state, int volume, int weight) {
        this.state = state;
        this.volume = volume;
        this.weight = weight;

        this.onSuccess();
    }

    public abstract void onSuccess();
}
