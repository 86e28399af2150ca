/*
 * Reacts to connectivity broadcasts by reporting the current link to DispatcherUtil. When an
 * active network exists, it re-runs ParaAndroidConfig init. It then sends "3G/4G" for a connected
 * mobile link, or ParaAndroidConfig's routerMac for a connected Wi-Fi link.
 */
package com.biz.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.biz.http.application.HttpApplication;
import com.biz.http.dispatcher.DispatcherUtil;

/**
 * 网络变化返回接收器
 */

public class NetConnectReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        //网络变化
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network nothing is dispatched, so a disconnect sends no message.
        if (info != null) {
            // Init runs first so that the routerMac read further down comes after init for this
            // change.
            ParaAndroidConfig.getInstance().init(HttpApplication.getAppContext());
            //3g或4g
            if (gprs != null && gprs.isConnected()) {
                // Mobile is checked before Wi-Fi, so if both report connected only "3G/4G" is
                // sent.
                DispatcherUtil.getInstance().dispatcher("3G/4G");
            }//WiFi
            else if (wifi != null && wifi.isConnected()) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                wifiManager.getConnectionInfo();
                DispatcherUtil.getInstance().dispatcher(ParaAndroidConfig.getInstance().routerMac);
            }
        }
    }
}
