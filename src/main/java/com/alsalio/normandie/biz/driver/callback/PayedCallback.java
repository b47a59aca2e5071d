/*
 * Reports whether a driver has been paid for an order.
 */
package com.alsalio.normandie.biz.driver.callback;

import com.alsalio.normandie.network.hessian.BaseHessianResult;

public abstract class PayedCallback extends BaseHessianResult {

    public abstract void onPayedChecked(boolean hasPayed);

}
