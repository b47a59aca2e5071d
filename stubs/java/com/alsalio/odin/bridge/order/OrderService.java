// Stands in for the backend client jar: service interface.
package com.alsalio.odin.bridge.order;

import com.alsalio.odin.bridge.RpcResponse;

public interface OrderService {
    RpcResponse setOrderReaded(String orderId);

    RpcResponse queryLocationOrdersForDriver(boolean isParent, int page, int size);

    RpcResponse finishTmsOrderByDriver(String driverId, String orderId);

    RpcResponse getLocationOrderNum();

    RpcResponse getTransportTrace(String orderId);
}
