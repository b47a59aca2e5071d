// Stands in for the backend client jar: service interface.
package com.alsalio.odin.bridge.user;

import com.alsalio.odin.bridge.RpcResponse;
import com.alsalio.odin.bridge.common.GEOPosition;

public interface UserService {
    RpcResponse validatePassword(String password);

    RpcResponse setRegisteredCity(GEOPosition position);
}
