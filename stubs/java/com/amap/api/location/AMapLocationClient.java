// Stand-in for the AMap location client: each startLocation hands one fix to the listener on the main thread, taken
// from the system property device.location ("lat,lng"); with the address asked for, the fix carries the nearest known
// place's address and city. An unset property gives an error fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class AMapLocationClient {
    private static AMapLocation lastKnown;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        double[] position = Places.devicePosition();
        final AMapLocation fix;
        if (position == null) {
            fix = new AMapLocation(AMapLocation.ERROR_NO_POSITION, 0, 0, null);
        } else {
            Places.Place place = option.needAddress ? Places.nearest(position[0], position[1]) : null;
            fix = new AMapLocation(AMapLocation.LOCATION_SUCCESS, position[0], position[1], place);
            lastKnown = fix;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(fix);
                }
            }
        });
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    /** Drops the listener and any fix not yet handed over. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
