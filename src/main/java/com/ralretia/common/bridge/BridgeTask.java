package com.ralretia.common.bridge;

import com.ralretia.common.bridge.listener.UmbraListener;

/**
 * A piece of background work whose result goes to the callback like a request's.
 */
public abstract class BridgeTask extends BaseAsynModel {

    public BridgeTask(UmbraListener<?> callback) {
        super(callback);
    }

    @Override
    public Object execute(int reqid, Object param) throws Throwable {
        return doInBackground(reqid, param);
    }

    public abstract Object doInBackground(int reqid, Object param) throws Throwable;
}
