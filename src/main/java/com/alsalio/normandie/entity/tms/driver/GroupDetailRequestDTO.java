/*
 * Request object for groupService.getGroupDetail, with TeamGroupEntity named as the reply type.
 */
package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.entity.TeamGroupEntity;
import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

/**
 * Asks for the details of a team.
 */
@HttpService(service = "groupService", method = "getGroupDetail", responseClass = TeamGroupEntity.class)
public class GroupDetailRequestDTO implements HttpRequestParam {
    /**
     * The team id is the only param. Null is sent as JSON null.
     */
    public String gid;
}
