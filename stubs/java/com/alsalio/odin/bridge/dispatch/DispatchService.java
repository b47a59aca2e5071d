// Stands in for the backend client jar: service interface.
package com.alsalio.odin.bridge.dispatch;

import com.alsalio.odin.bridge.RpcResponse;

public interface DispatchService {
    RpcResponse getRushOrderResultData(String orderId, int isOversea);
}
