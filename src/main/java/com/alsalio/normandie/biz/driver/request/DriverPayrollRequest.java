/*
 * Fetches one page of a driver's payroll from the payroll service and turns each payroll record
 * into a local income entry for the PayrollCallback. Callers set the callback, and the driver id
 * with its page request, before the service object arrives, because onGetServiceSuccess reads them
 * directly. A reply with status 200 is unpacked. Other replies go to the inherited failure
 * handling that takes the response, and a service of the wrong type fails with a call-error
 * message.
 */
package com.alsalio.normandie.biz.driver.request;

import com.alsalio.android.user.support.DateUtil;
import com.alsalio.normandie.biz.driver.callback.PayrollCallback;
import com.alsalio.normandie.database.DriverIncomEntity;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.trade.payroll.PayrollService;
import com.alsalio.service.trade.payroll.dto.PayrollDTO;
import com.alsalio.sf.lang.data.PageRequest;
import com.alsalio.sf.lang.data.PageResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DriverPayrollRequest extends BaseHessianRequest {

    private PayrollCallback callback;

    private String driverId;
    private PageRequest pageRequest;

    public void setCallback(PayrollCallback callback) {
        this.callback = callback;
    }

    public void setDriverAndPage(String driverId, PageRequest pageRequest) {
        this.driverId = driverId;
        this.pageRequest = pageRequest;
    }

    public DriverPayrollRequest(Class cl, String method) {
        super(cl, method);
    }

    @Override
    public void onFailed(String msg) {
        callback.onFailed(msg);
    }

    @Override
    public void onGetServiceSuccess(Object service) throws JSONException {
        if (service instanceof PayrollService) {
            PayrollService payrollService = (PayrollService) service;
            RpcResponse rpcResponse = payrollService.getDriverPayroll(driverId, pageRequest);
            if (rpcResponse != null && rpcResponse.getStatus() == 200) {
                // The body is cast to PageResult, but its element type is not checked until the
                // loop reads each element as a PayrollDTO.
                PageResult<PayrollDTO> payrollDTOs = (PageResult<PayrollDTO>) rpcResponse.getBody();
                if (payrollDTOs.getElements() != null) {
                    List<DriverIncomEntity> incomes = new ArrayList<>();
                    for (PayrollDTO dto : payrollDTOs.getElements()) {
                        DriverIncomEntity entity = new DriverIncomEntity();
                        // Each income entry is labelled by its period's start time, formatted by
                        // DateUtil.formatHalfMonth.
                        entity.setBeginTime(DateUtil.formatHalfMonth(dto.getStartTime()));
                        entity.setOrderCount(dto.getOrderCount());
                        entity.setIncomeAmt(dto.getAmtIncome());
                        entity.setRealAmt(dto.getAmtReal());
                        incomes.add(entity);
                    }
                    callback.onIncomeLoaded(incomes);
                }
            } else {
                this.onFailed(rpcResponse);
            }
        } else {
            callback.onFailed("调用错误");
        }
    }
}
