// Stands in for the backend client jar: service interface.
package com.alsalio.odin.bridge.utils;

import com.alsalio.odin.bridge.RpcResponse;

public interface UtilsService {
    RpcResponse getAppWelcomeData(int appType, int cityCode);
}
