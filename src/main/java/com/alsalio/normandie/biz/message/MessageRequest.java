/*
 * RPC request for message calls, posted to the message URL from the HTTP client manager and
 * reporting RpcResponse to the callback, which MessageBiz passes as null.
 */
package com.alsalio.normandie.biz.message;

import com.alsalio.normandie.network.rpc.BaseRequest;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.rpc.RpcCall;
import com.alsalio.service.base.RpcResponse;
import com.ralretia.common.bridge.callback.ResultCallback;

/**
 * 消息记录请求
 *
 */
public class MessageRequest extends BaseRequest<RpcResponse>{

    public MessageRequest(RpcCall call, ResultCallback<RpcResponse> callback) {
        super(call, HttpClientManager.getInstance().getMessageUrl(), callback);
    }

}
