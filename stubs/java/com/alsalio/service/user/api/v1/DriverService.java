// Stands in for the backend client jar: service interface.
package com.alsalio.service.user.api.v1;

import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.user.api.entities.DriverInfo;
import com.alsalio.service.user.api.entities.UploadFile;
import java.util.Map;

public interface DriverService {
    RpcResponse getDriverInfo(String driverId);

    RpcResponse setDriverInfo(DriverInfo info);

    RpcResponse setLongDriverInfo(DriverInfo info);

    RpcResponse uploadLongDriverImages(Map<String, UploadFile> images);

    RpcResponse uploadDriverImagesV2(Map<String, UploadFile> images);
}
