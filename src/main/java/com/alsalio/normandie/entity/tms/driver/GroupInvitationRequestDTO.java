/*
 * Request object for groupService.respondInvitation, with Boolean named as the reply type.
 */
package com.alsalio.normandie.entity.tms.driver;

import com.alsalio.normandie.network.okhttp.api.HttpService;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;

/**
 * Accepts or declines an invitation to a team.
 */
@HttpService(service = "groupService", method = "respondInvitation", responseClass = Boolean.class)
public class GroupInvitationRequestDTO implements HttpRequestParam {
    public String gid;
    /**
     * A primitive boolean, so an unset value is sent as false, which declines.
     */
    public boolean accept;
}
