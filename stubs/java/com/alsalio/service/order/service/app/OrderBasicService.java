// Stands in for the backend client jar: service interface.
package com.alsalio.service.order.service.app;

import com.alsalio.service.base.RpcResponse;

public interface OrderBasicService {
    RpcResponse fetchOrderByOrderNumber(String orderNumber);
}
