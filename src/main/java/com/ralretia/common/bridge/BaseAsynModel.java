package com.ralretia.common.bridge;

import android.os.Handler;
import android.os.Looper;

import com.ralretia.common.bridge.listener.UmbraListener;
import com.ralretia.common.bridge.manager.BridgeTagManager;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.bridge.pool.ThreadPool;
import com.ralretia.common.bridge.request.RequestCanceller;

import java.util.concurrent.FutureTask;

/**
 * An asynchronous request. start builds the request on the calling thread, runs execute on a pool
 * thread and reports onStart, onSuccess or onFailure, and onFinish to the listener on the main
 * thread.
 */
public abstract class BaseAsynModel {

    private final UmbraListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BaseAsynModel(UmbraListener<?> listener) {
        this.listener = listener;
    }

    /**
     * The request handed to execute(int, Object); none by default.
     */
    public Object createRequest() {
        return null;
    }

    /**
     * Runs on a pool thread; the result goes to the listener's onSuccess, a throw to onFailure.
     */
    public abstract Object execute(int reqid, Object request) throws Throwable;

    public String execute(int reqid) {
        return start(reqid);
    }

    /**
     * Returns the tag under which RequestCanceller can cancel this request.
     */
    public String start(final int reqid) {
        final Object request = createRequest();
        final String[] tag = new String[1];
        FutureTask<Void> task = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = execute(reqid, request);
                } catch (Throwable e) {
                    AsynEventException cause;
                    if (e instanceof AsynEventException) {
                        cause = (AsynEventException) e;
                    } else {
                        cause = new AsynEventException(e.getMessage());
                        cause.initCause(e);
                    }
                    deliver(tag[0], reqid, 2, null, cause);
                    deliver(tag[0], reqid, 3, null, null);
                    return;
                }
                deliver(tag[0], reqid, 1, result, null);
                deliver(tag[0], reqid, 3, null, null);
            }
        }, null);
        tag[0] = RequestCanceller.add(task);
        deliver(tag[0], reqid, 0, null, null);
        ThreadPool.execute(task);
        return tag[0];
    }

    /**
     * Posts one event (0 start, 1 success, 2 failure, 3 finish) to the main thread. It is dropped
     * when the request was cancelled or the listener's tag is no longer registered.
     */
    private void deliver(final String tag, final int reqid, final int event, final Object result,
                         final AsynEventException cause) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!RequestCanceller.isRunning(tag)) {
                    return;
                }
                if (event == 3) {
                    RequestCanceller.remove(tag);
                }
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
        });
    }
}
