/*
 * Request parameters for simpleAppconfigService's getVersionInfo call, sending an app key and
 * platform; the reply is read as VersionInfo.
 */
package com.alsalio.normandie.request;

import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;
import com.alsalio.normandie.network.okhttp.api.HttpService;

@HttpService(service = "simpleAppconfigService", method = "getVersionInfo", responseClass = VersionInfo.class)
public class VersionInfoRequest implements HttpRequestParam {
    public String appKey;
    public String platform;
}
