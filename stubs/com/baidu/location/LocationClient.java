// Stand-in for the Baidu Location SDK (com.baidu.location, not served by any registry; the real one
// uses native code and Baidu servers): the location client. After start() (or
// requestLocation() on a started client) it delivers one result on the main thread, built from
// settings: System.getProperty("doormutual.location", "120.313353,30.40944") (longitude,latitude),
// "doormutual.city" (default 杭州市) and "doormutual.district" (default 余杭区), radius 40 m,
// type TypeNetWorkLocation. A location setting that does not parse gives a TypeServerError result
// with no address. There is no repeated scan.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;
    private boolean pending;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            pending = false;
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        post();
    }

    public void stop() {
        started = false;
        pending = false;
        mainHandler.removeCallbacks(deliver);
    }

    /** 0 when a result is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        post();
        return 0;
    }

    private void post() {
        if (!pending) {
            pending = true;
            mainHandler.post(deliver);
        }
    }

    private static BDLocation readLocation() {
        BDLocation location = new BDLocation();
        String[] parts = System.getProperty("doormutual.location", "120.313353,30.40944").split(",");
        try {
            location.setLongitude(Double.parseDouble(parts[0].trim()));
            location.setLatitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setLocType(BDLocation.TypeServerError);
            return location;
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setRadius(40f);
        location.setAddress(System.getProperty("doormutual.city", "杭州市"),
                System.getProperty("doormutual.district", "余杭区"));
        return location;
    }
}
