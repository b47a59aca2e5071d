/*
 * Request object for evaluateService.getDriverEvaluate, with DriverEvaluateEntity named as the
 * reply type.
 */
package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.android.user.entity.DriverEvaluateEntity;
import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

/**
 * Asks for a driver's rating and tags.
 */
@HttpService(service = "evaluateService", method = "getDriverEvaluate", responseClass = DriverEvaluateEntity.class)
public class GetDriverEvaluate implements HttpRequestParam {
    /**
     * Sent as the only params entry. A null id goes out as JSON null, not as a missing key.
     */
    public String driverUserId;
}
