package com.alsalio.normandie.network.request;

import com.alsalio.normandie.entity.TeamGroupEntity;
import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

/**
 * Sent to the group gateway.
 */
@HttpService(service = "groupService", method = "getVirtualGroupList", responseClass = TeamGroupEntity.class)
public class GetVirtualGroupList implements HttpRequestParam {

}
