// Stands in for the backend client jar: service interface.
package com.alsalio.service.user.api.v1;

import com.alsalio.service.base.RpcResponse;

public interface AuthCodeService {
    RpcResponse sendAuthCode(String phone, int clientType, int type);
}
