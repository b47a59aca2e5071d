/*
 * Callback interface that gets a location entity on each call to onLocationReceived.
 */
package com.alsalio.normandie.biz.map.listener;

import com.alsalio.android.user.entity.KDLocationEntity;

public interface LocationCallback {

    void onLocationReceived(KDLocationEntity entity);
}
