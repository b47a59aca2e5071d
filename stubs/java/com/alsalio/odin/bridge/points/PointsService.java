// Stands in for the backend client jar: service interface.
package com.alsalio.odin.bridge.points;

import com.alsalio.odin.bridge.RpcResponse;

public interface PointsService {
    RpcResponse retrieveDriverPointsHistory(int page, int size);
}
