package com.ralretia.common.bridge.callback;

import com.ralretia.common.bridge.pool.AsynEventException;

/**
 * The listener that screens and modules implement. Implementers name the four events and the tag
 * in several ways; each default hands the call on to the next name, so whichever name a class
 * overrides is the one that runs.
 */
public interface BridgeCallback<E> extends com.ralretia.common.bridge.listener.BridgeCallback<E>,
        AsynEventCallback<E> {

    /** The tag BridgeTagManager gave this callback, or null when it is not tracked. */
    default String getBridgeTag() {
        return getTag();
    }

    default String getTag() {
        return getToken();
    }

    default String getToken() {
        return getAddress();
    }

    default String getAddress() {
        return null;
    }

    @Override
    default void onStart(int reqid) {
        onEventProgress(reqid);
    }

    default void onEventProgress(int reqid) {
        onBegin(reqid);
    }

    default void onBegin(int reqid) {
        onAccept(reqid);
    }

    default void onAccept(int reqid) {
        onProgress(reqid);
    }

    default void onProgress(int reqid) {
    }

    @Override
    default void onSuccess(int reqid, E result) {
        onEventResult(reqid, result);
    }

    default void onEventResult(int reqid, E result) {
        onComplete(reqid, result);
    }

    default void onComplete(int reqid, E result) {
    }

    @Override
    default void onFailure(int reqid, String message, AsynEventException cause) {
        onEventError(reqid, message, cause);
    }

    default void onEventError(int reqid, String message, AsynEventException cause) {
        onFailed(reqid, message, cause);
    }

    default void onFailed(int reqid, String message, AsynEventException cause) {
        onError(reqid, message, cause);
    }

    default void onError(int reqid, String message, AsynEventException cause) {
    }

    @Override
    default void onFinish(int reqid) {
        onEventDone(reqid);
    }

    default void onEventDone(int reqid) {
        onEnd(reqid);
    }

    default void onEnd(int reqid) {
        onRefuse(reqid);
    }

    default void onRefuse(int reqid) {
        onCancel(reqid);
    }

    default void onCancel(int reqid) {
    }
}
