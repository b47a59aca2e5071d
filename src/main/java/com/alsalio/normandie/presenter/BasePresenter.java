package com.alsalio.normandie.presenter;

import android.content.Intent;

import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.bridge.pool.AsynEventException;

/**
 * Holds the screen (view) a presenter works for and receives the results of the requests it
 * starts. Request events reach both hook sets presenters override: onStart/onSuccess/onError/
 * onFinish and onEventStart/onEventSuccess/onEventFailure/onEventFinish.
 */
public abstract class BasePresenter<V> implements BridgeCallback<Object> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * Reads what the screen was started with; nothing by default.
     */
    public void handleIntent(Intent intent, String... extra) {
    }

    @Override
    public void onProgress(int eventId) {
        onEventStart(eventId);
    }

    @Override
    public void onComplete(int eventId, Object model) {
        onEventSuccess(eventId, model);
    }

    @Override
    public void onError(int eventId, String message, AsynEventException exception) {
        onEventFailure(eventId, message, exception);
    }

    @Override
    public void onCancel(int eventId) {
        onEventFinish(eventId);
    }

    public void onEventStart(int eventId) {
    }

    public void onEventSuccess(int eventId, Object model) {
    }

    public void onEventFailure(int code, String message, AsynEventException exception) {
    }

    public void onEventFinish(int eventId) {
    }
}
