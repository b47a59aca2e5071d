// Stands in for the backend client jar: service interface.
package com.alsalio.service.user.api.v1;

import com.alsalio.service.base.RpcResponse;
import java.util.List;

public interface MessageService {
    RpcResponse readMessage(List<String> ids);
}
