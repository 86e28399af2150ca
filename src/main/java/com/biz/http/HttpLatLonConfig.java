/*
 * Keeps the current latitude and longitude, stored through SharedPreferencesUtil. One shared
 * instance loads both values from storage when it is created. setLatLon writes to storage and to
 * the public fields, and the getters read storage again instead of the fields.
 */
package com.biz.http;

import com.biz.http.application.HttpApplication;
import com.biz.http.util.SharedPreferencesUtil;

/**
 * 配置当前的经纬度
 */
public class HttpLatLonConfig {

    private static HttpLatLonConfig mHttpLatLonPara;

    public double lat = SharedPreferencesUtil.getLatitude(HttpApplication.getAppContext());
    public double lon = SharedPreferencesUtil.getLongitude(HttpApplication.getAppContext());

    public static HttpLatLonConfig getInstance() {
        if (mHttpLatLonPara == null) {
            synchronized (HttpLatLonConfig.class) {
                mHttpLatLonPara = new HttpLatLonConfig();
            }
        }
        return mHttpLatLonPara;
    }

    /**
     * Storage is written before the fields, so afterwards the getters and the lat and lon fields
     * agree.
     */
    public void setLatLon(double lat, double lon) {
        SharedPreferencesUtil.setLatitude(HttpApplication.getAppContext(), lat);
        SharedPreferencesUtil.setLongitude(HttpApplication.getAppContext(), lon);
        this.lon = lon;
        this.lat = lat;
    }

    /**
     * Reads the stored value, not the lat field, so a direct write to lat is not seen here.
     */
    public double getLatitude() {
        return SharedPreferencesUtil.getLatitude(HttpApplication.getAppContext());
    }

    public double getLongitude() {
        return SharedPreferencesUtil.getLongitude(HttpApplication.getAppContext());
    }

}
