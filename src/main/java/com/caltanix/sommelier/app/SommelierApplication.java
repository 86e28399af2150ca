package com.caltanix.sommelier.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.biz.app.application.BaseApplication;
import com.caltanix.sommelier.R;
import com.hyphenate.chat.EMClient;

import java.util.List;

import unnamed.AppStartRunnable;

/**
 * 应用入口：在主进程中完成启动初始化（见SommelierApplication$1），并负责登录聊天服务器
 */
public class SommelierApplication extends BaseApplication {

    private static SommelierApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Another process of the app (a push service's) starts nothing.
        if (shouldInit()) {
            AppStartRunnable.getInstance().run();
        }
    }

    public static SommelierApplication getInstance() {
        return instance;
    }

    /**
     * 微信 AppID
     */
    public String getAppId() {
        return getString(R.string.wx_appid);
    }

    /**
     * True in the app's main process, the one named after the package.
     */
    public boolean shouldInit() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        if (processInfos != null) {
            int myPid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && getPackageName().equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 登录聊天服务器；IM账号与密码都是用户id。结果以EMLoginEvent通知
     */
    public void loginIm(String userId) {
        EMClient.getInstance().login(userId, userId, new SommelierApplication$1());
    }
}
