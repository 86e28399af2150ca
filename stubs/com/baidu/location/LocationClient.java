// Stand-in for the Baidu location SDK's LocationClient (not served): each start() gives the
// listeners one fix, on the main thread, at the device position read from the system property
// "baidu.location" = "latitude,longitude" (bd09ll; default 31.2363,121.4803, People's Square,
// Shanghai). City and address are those of the nearest known place (com.baidu.Place).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.Place;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    public static final String LOCATION_PROPERTY = "baidu.location";
    private static final String DEFAULT_LOCATION = "31.2363,121.4803";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(() -> {
            if (started) {
                BDLocation location = locate();
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation locate() {
        String[] position = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
        double latitude = Double.parseDouble(position[0].trim());
        double longitude = Double.parseDouble(position[1].trim());
        List<Place> near = Place.nearest(latitude, longitude, Double.MAX_VALUE, 1);
        String city = near.isEmpty() ? "" : near.get(0).city;
        String address = near.isEmpty() ? "" : near.get(0).fullAddress();
        return new BDLocation(latitude, longitude, city, address, BDLocation.NETWORK_FIX);
    }
}
