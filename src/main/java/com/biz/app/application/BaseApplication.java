/*
 * Keeps the running application in a static field once onCreate has run; getBaseApplication
 * returns null until then.
 */
package com.biz.app.application;

import com.biz.http.application.HttpApplication;

/**
 * 应用基类：保存进程内的Application；getAppContext()继承自HttpApplication
 */
public class BaseApplication extends HttpApplication {

    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    public static BaseApplication getBaseApplication() {
        return baseApplication;
    }
}
