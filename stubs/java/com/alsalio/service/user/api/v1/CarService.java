// Stands in for the backend client jar: service interface.
package com.alsalio.service.user.api.v1;

import com.alsalio.service.base.RpcResponse;

public interface CarService {
    RpcResponse computeCarState();

    RpcResponse setCarState(int state, int weight, int volume);

    RpcResponse setCarOnline();
}
