/*
 * Receives a location fix requested by UserBiz.updateRegisteredCity. It turns the fix's latitude
 * and longitude into a GEOPosition and hands it back to the owning UserBiz for upload.
 */
package com.alsalio.normandie.biz.invite;

import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.normandie.biz.rpc.listener.LocationCallback;
import com.alsalio.odin.bridge.common.GEOPosition;

class UserLocationListener implements LocationCallback {

    final UserBiz owner;

    UserLocationListener(UserBiz biz) {
        this.owner = biz;
    }

    @Override
    public void onLocation(KDLocationEntity location) {
        // A null fix is ignored, so no upload happens.
        if (location != null) {
            GEOPosition position = new GEOPosition();
            position.setLat(location.lat);
            position.setLng(location.lng);
            owner.uploadRegisteredCity(position);
        }
    }
}
