/*
 * Wraps one LocationClient built from the given context and passes listener registration, options,
 * start and stop straight through to it. getDefaultLocationClientOption only builds an option
 * object, and nothing reaches the client until that object is passed to setLocationOption. The
 * wrapper enforces no call order, and registered listeners receive whatever results the client
 * delivers after start.
 */
package com.biz.app.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：一个 LocationClient 的包装
 */
public class LocationService {

    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * 高精度、bd09ll 坐标、带地址
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Each call makes a new option, so a caller can change it before passing it on without
        // affecting options handed out earlier.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        return option;
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
