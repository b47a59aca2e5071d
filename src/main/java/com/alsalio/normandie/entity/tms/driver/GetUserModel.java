package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

/**
 * Asks for the signed-in user's profile.
 */
@HttpService(service = "driverService", method = "getUserModel", responseClass = DriverEntity.class)
public class GetUserModel implements HttpRequestParam {
}
