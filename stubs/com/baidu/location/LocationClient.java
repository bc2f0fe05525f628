/*
 * Stand-in for Baidu's location SDK (com.baidu.location.LocationClient), which no registry here
 * serves: the device's part. Once started, it reads the GPS provider's last known fix from
 * Android's LocationManager and hands it, on the main looper, to its listeners as a BDLocation;
 * with a scan span above 0 another follows every span ms until stop(). No fix, or no permission to
 * read one, gives a TypeCriteriaException location. Coordinates are passed on as the device gives
 * them, without conversion to the option's coordinate type.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Place;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            BDLocation location = readFix();
            if (option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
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
        requestLocation();
    }

    /** Asks for a fix now; a started client's next scan follows a span after it. */
    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(fix);
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    private BDLocation readFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = null;
        try {
            gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            // without the location permission the device gives no fix
        }
        if (gps == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, 0, 0, false, null);
        }
        Place place = option.isNeedAddress ? Place.nearest(gps.getLatitude(), gps.getLongitude()) : null;
        return new BDLocation(BDLocation.TypeGpsLocation, gps.getLatitude(), gps.getLongitude(),
                gps.getAccuracy(), gps.getSpeed(), gps.hasSpeed(), place);
    }
}
