package com.alsalio.normandie.biz.rpc.listener;

import com.alsalio.android.user.entity.KDLocationEntity;

/**
 * Receives the location a request asked for.
 */
public interface LocationCallback {

    void onLocation(KDLocationEntity location);
}
