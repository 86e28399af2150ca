/*
 * Keeps the application context in a static field set in onCreate, and getAppContext returns it.
 * Before onCreate runs, getAppContext returns null.
 */
package com.biz.http.application;

import android.app.Application;
import android.content.Context;

/**
 * 网络层的Application，保存全局Context
 */
public class HttpApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
