// Stands in for the backend client jar: service interface.
package com.alsalio.service.trade.payroll;

import com.alsalio.service.base.RpcResponse;
import com.alsalio.sf.lang.data.PageRequest;

public interface PayrollService {
    RpcResponse getDriverPayroll(String driverId, PageRequest page);
}
