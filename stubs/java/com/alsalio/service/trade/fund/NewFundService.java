// Stands in for the backend client jar: service interface.
package com.alsalio.service.trade.fund;

import com.alsalio.service.base.RpcResponse;
import com.alsalio.sf.lang.data.PageRequest;

public interface NewFundService {
    RpcResponse listFund(String uid, int year, int month, PageRequest page);
}
