package com.ralretia.common.bridge;

import android.os.Handler;
import android.os.Looper;

import com.ralretia.common.bridge.listener.UmbraListener;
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

    final UmbraListener listener;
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
    public String start(int reqid) {
        Object request = createRequest();
        AsynRequestRunnable runnable = new AsynRequestRunnable(this, reqid, request);
        FutureTask<Void> task = new FutureTask<>(runnable, null);
        runnable.tag = RequestCanceller.add(task);
        deliver(runnable.tag, reqid, 0, null, null);
        ThreadPool.execute(task);
        return runnable.tag;
    }

    /**
     * Posts one event (0 start, 1 success, 2 failure, 3 finish) to the main thread. It is dropped
     * when the request was cancelled or the listener's tag is no longer registered.
     */
    void deliver(String tag, int reqid, int event, Object result, AsynEventException cause) {
        main.post(new AsynEventDelivery(this, tag, reqid, event, result, cause));
    }
}
