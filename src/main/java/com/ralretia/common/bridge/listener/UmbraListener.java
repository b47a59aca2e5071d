package com.ralretia.common.bridge.listener;

import com.ralretia.common.bridge.pool.AsynEventException;

/**
 * Receives the course of one asynchronous request, always on the main thread: onStart, then
 * onSuccess or onFailure, then onFinish. Each call carries the request id the caller chose.
 */
public interface UmbraListener<E> {

    void onStart(int reqid);

    void onSuccess(int reqid, E result);

    void onFailure(int reqid, String message, AsynEventException cause);

    void onFinish(int reqid);
}
