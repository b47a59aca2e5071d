/*
 * Receives a page of a driver's payroll, already converted into local income entries.
 */
package com.alsalio.normandie.biz.driver.callback;

import com.alsalio.normandie.database.DriverIncomEntity;
import com.alsalio.normandie.network.hessian.BaseHessianResult;

import java.util.List;

public abstract class PayrollCallback extends BaseHessianResult {

    public abstract void onIncomeLoaded(List<DriverIncomEntity> incomes);

}
