// Stand-in for the Baidu location client: while started, each requestLocation hands one fix to the listeners on the
// main thread, from the system property device.location ("lat,lng") with the nearest known place's address; an unset
// property gives a fix of type 167 (no position).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    /** Stops and drops any fix not yet handed over. */
    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        double[] position = Places.devicePosition();
        final BDLocation fix = position == null ? new BDLocation(BDLocation.TYPE_SERVER_ERROR, 0, 0, null)
                : new BDLocation(BDLocation.TYPE_GPS, position[0], position[1],
                        option.needAddress ? Places.nearest(position[0], position[1]) : null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(fix);
                }
            }
        });
    }
}
