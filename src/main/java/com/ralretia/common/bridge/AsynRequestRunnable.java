package com.ralretia.common.bridge;

import com.ralretia.common.bridge.pool.AsynEventException;

/**
 * Runs the model's request on a pool thread and reports success or failure, then finish. The tag is
 * the one RequestCanceller gave the task; it is set before the task is handed to the pool.
 */
class AsynRequestRunnable implements Runnable {

    final BaseAsynModel model;
    final int reqid;
    final Object request;
    String tag;

    AsynRequestRunnable(BaseAsynModel model, int reqid, Object request) {
        this.model = model;
        this.reqid = reqid;
        this.request = request;
    }

    @Override
    public void run() {
        Object result;
        try {
            result = model.execute(reqid, request);
        } catch (Throwable e) {
            AsynEventException cause;
            if (e instanceof AsynEventException) {
                cause = (AsynEventException) e;
            } else {
                cause = new AsynEventException(e.getMessage());
                cause.initCause(e);
            }
            model.deliver(tag, reqid, 2, null, cause);
            model.deliver(tag, reqid, 3, null, null);
            return;
        }
        model.deliver(tag, reqid, 1, result, null);
        model.deliver(tag, reqid, 3, null, null);
    }
}
