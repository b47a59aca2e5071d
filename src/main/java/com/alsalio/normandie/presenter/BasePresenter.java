package com.alsalio.normandie.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alsalio.android.user.activity.WebViewActivity;
import com.alsalio.android.user.activity.map.PointMapActivity;
import com.alsalio.android.user.entity.KDLocationEntity;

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

    /** Opens the dialer with the number. */
    public void callPhone(Context context, String phone) {
        if (phone != null && phone.length() > 0) {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }

    /** Shows the point on the map screen. */
    public void showLocation(Context context, double lat, double lng) {
        KDLocationEntity location = new KDLocationEntity();
        location.lat = lat;
        location.lng = lng;
        PointMapActivity.start(context, location);
    }

    public void openWebPage(Context context, String title, String url) {
        WebViewActivity.start(context, title, url);
    }
}
