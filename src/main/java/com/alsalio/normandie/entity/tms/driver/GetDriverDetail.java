/*
 * Request object for driverService.getDriverDetail, with DriverEntity named as the reply type.
 */
package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

/**
 * Asks for a driver's profile.
 */
@HttpService(service = "driverService", method = "getDriverDetail", responseClass = DriverEntity.class)
public class GetDriverDetail implements HttpRequestParam {
    /**
     * A userId left null is still sent, as a JSON null under "userId".
     */
    public String userId;
}
