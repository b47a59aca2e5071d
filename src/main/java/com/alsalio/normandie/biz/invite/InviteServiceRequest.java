package com.alsalio.normandie.biz.invite;

import com.alsalio.normandie.network.rpc.RpcRequest;

/**
 * A call on the shipper-side service; no interface is named, so the server resolves the method
 * by its name.
 */
public class InviteServiceRequest extends RpcRequest {

    public InviteServiceRequest(String service, Object[] args) {
        super(service, args);
    }
}
