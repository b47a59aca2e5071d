package com.alsalio.normandie.utils;

import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.odin.bridge.common.GEOPosition;

/**
 * Converts the app's location fixes to the backend's position type.
 */
public class LocationUtil {

    /**
     * Null for no fix.
     */
    public static GEOPosition toGeoPosition(KDLocationEntity location) {
        if (location == null) {
            return null;
        }
        GEOPosition position = new GEOPosition();
        position.setLat(location.lat);
        position.setLng(location.lng);
        return position;
    }
}
