package com.alsalio.normandie.network.request;

import com.alsalio.android.user.entity.TeamInfoEntity;
import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

/**
 * Sent to the group gateway; the teams come back as TeamInfoEntity (uid, name, icon), as OrderManager keeps them.
 */
@HttpService(service = "groupService", method = "getVirtualGroupList", responseClass = TeamInfoEntity.class)
public class GetVirtualGroupList implements HttpRequestParam {

}
