package com.ralretia.common.bridge;

import com.ralretia.common.bridge.listener.UmbraListener;
import com.ralretia.common.bridge.manager.BridgeTagManager;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.bridge.request.RequestCanceller;

/**
 * Hands one event of a request (0 start, 1 success, 2 failure, 3 finish) to the model's listener on
 * the main thread. It is dropped when the request was cancelled or the listener's tag is no longer
 * registered.
 */
class AsynEventDelivery implements Runnable {

    final BaseAsynModel model;
    final String tag;
    final int reqid;
    final int event;
    final Object result;
    final AsynEventException cause;

    AsynEventDelivery(BaseAsynModel model, String tag, int reqid, int event, Object result, AsynEventException cause) {
        this.model = model;
        this.tag = tag;
        this.reqid = reqid;
        this.event = event;
        this.result = result;
        this.cause = cause;
    }

    @Override
    public void run() {
        if (!RequestCanceller.isRunning(tag)) {
            return;
        }
        if (event == 3) {
            RequestCanceller.remove(tag);
        }
        UmbraListener listener = model.listener;
        if (listener == null || !BridgeTagManager.isAlive(listener)) {
            return;
        }
        switch (event) {
            case 0:
                listener.onStart(reqid);
                break;
            case 1:
                listener.onSuccess(reqid, result);
                break;
            case 2:
                listener.onFailure(reqid, cause.getMessage(), cause);
                break;
            default:
                listener.onFinish(reqid);
                break;
        }
    }
}
