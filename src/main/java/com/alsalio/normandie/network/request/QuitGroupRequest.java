/*
 * Request object for groupService.quitGroup, with Boolean named as the reply type.
 */
package com.alsalio.normandie.network.request;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

/**
 * Sent to the group gateway.
 */
@HttpService(service = "groupService", method = "quitGroup", responseClass = Boolean.class)
public class QuitGroupRequest implements HttpRequestParam {
    /**
     * The only param. Null goes out as JSON null.
     */
    public String gid;
}
