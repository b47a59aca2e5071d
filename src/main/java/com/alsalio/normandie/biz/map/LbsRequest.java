/*
 * Builds an RPC request for the URL that the HTTP client manager makes from the "/lbs" path, and
 * reports RpcResponse results to the given callback.
 */
package com.alsalio.normandie.biz.map;

import com.alsalio.odin.bridge.RpcResponse;
import com.alsalio.normandie.network.rpc.BaseRequest;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.rpc.RpcCall;
import com.ralretia.common.bridge.callback.ResultCallback;
import com.ralretia.common.bridge.pool.PoolHelper;

/**
 * LBS 请求
 */
public class LbsRequest extends BaseRequest<RpcResponse> {

    public LbsRequest(RpcCall call, ResultCallback<RpcResponse> callback) {
        super(call, HttpClientManager.getInstance().buildUrl("/lbs"), callback);
    }

    @Override
    public String getErrorText(int status) {
        // poolEntry comes from the base request: when it has this status, PoolHelper supplies the
        // text; for any other status the result is null.
        if (poolEntry.has(status)) {
            return PoolHelper.getText(poolEntry);
        } else {
            return null;
        }
    }

}
