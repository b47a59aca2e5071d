// Stands in for the backend client jar: service interface.
package com.alsalio.odin.bridge.order;

import com.alsalio.odin.bridge.RpcResponse;

public interface TmsAllotService {
    RpcResponse queryBatchesForDriver(boolean completed, int page, int size);

    RpcResponse doDepartByDriver(int batchId);

    RpcResponse doArrivedByDriver(int batchId);

    RpcResponse getBatchesNum();
}
