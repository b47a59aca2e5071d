// Stands in for the backend client jar: service interface.
package com.alsalio.odin.bridge.storage;

import com.alsalio.odin.bridge.RpcResponse;

public interface StorageService {
    RpcResponse add(String type, String key, String value);
}
