package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;
import com.alsalio.service.user.api.entities.Account;

/**
 * Asks for the signed-in user's account (user, driver and token).
 */
@HttpService(service = "driverService", method = "getUserModel", responseClass = Account.class)
public class GetUserModel implements HttpRequestParam {
}
