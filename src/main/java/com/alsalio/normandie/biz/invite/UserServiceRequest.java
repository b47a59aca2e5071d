/*
 * Builds an RPC request naming a UserService method and its arguments, such as "validatePassword"
 * or "setRegisteredCity".
 */
package com.alsalio.normandie.biz.invite;

import com.alsalio.normandie.network.rpc.RpcRequest;
import com.alsalio.odin.bridge.user.UserService;

public class UserServiceRequest extends RpcRequest {

    public UserServiceRequest(String service, Object[] args) {
        super(service, UserService.class, args);
    }
}
