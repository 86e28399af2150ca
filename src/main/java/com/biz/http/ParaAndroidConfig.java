/*
 * Holds one lazily built set of device and network values, which UrlSinger adds to signed URLs.
 * getInstance fills it from the application context before publishing it.
 */
package com.biz.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.biz.http.application.HttpApplication;

/**
 * 请求附带的设备和网络参数，网络变化时刷新
 */
public class ParaAndroidConfig {

    /**
     * The field is volatile and the object is filled before it is assigned, so no thread sees a
     * half-built instance through the double-checked lock.
     */
    private static volatile ParaAndroidConfig paraAndroidConfig;

    //当前WiFi路由器MAC，非WiFi时为空
    public String routerMac = "";
    public String model = Build.MODEL;
    public String osVersion = Build.VERSION.RELEASE;
    public String appVersion = "";

    public static ParaAndroidConfig getInstance() {
        if (paraAndroidConfig == null) {
            synchronized (ParaAndroidConfig.class) {
                if (paraAndroidConfig == null) {
                    ParaAndroidConfig config = new ParaAndroidConfig();
                    config.init(HttpApplication.getAppContext());
                    paraAndroidConfig = config;
                }
            }
        }
        return paraAndroidConfig;
    }

    public void init(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // Set to empty when the Wi-Fi info or its BSSID is unavailable, so init never leaves it
        // null.
        routerMac = info == null || info.getBSSID() == null ? "" : info.getBSSID();
        try {
            // If the package is not found, the version falls back to an empty string.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
    }
}
