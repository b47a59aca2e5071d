// Stands in for the backend client jar: service interface.
package com.alsalio.odin.bridge.appconfig;

import com.alsalio.odin.bridge.RpcResponse;
import java.util.List;

public interface AppconfigService {
    RpcResponse findActiveCityList();

    RpcResponse getPostBeans(int position, List<Object> params);
}
