/*
 * Application class that keeps itself in a static field, runs start-up work only in the main
 * process, and logs the user in to the chat SDK. onCreate stores the instance before anything
 * else, so getInstance and runStartupTask can rely on it from then on. shouldInit compares the
 * current process with the package name. A successful login posts EMLoginEvent(true);
 * showLoginFailure shows a toast and then posts EMLoginEvent(false).
 */
package com.caltanix.sommelier.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import com.biz.app.application.BaseApplication;
import com.biz.app.model.db.DatabaseLoader;
import com.biz.http.NetConnectReceiver;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.EMLoginEvent;
import com.caltanix.sommelier.utils.SharedPreferencesUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.karumi.dexter.Dexter;

import java.util.List;

import de.greenrobot.event.EventBus;

import unnamed.AppStartRunnable;
import unnamed.SommelierAppRunnable;

/**
 * 应用入口：在主进程中完成启动初始化（见runStartupTask），并负责登录聊天服务器
 */
public class SommelierApplication extends BaseApplication {

    private static SommelierApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so later calls to getInstance, including the one in runStartupTask, return
        // this object.
        instance = this;
        // Another process of the app (a push service's) starts nothing.
        if (shouldInit()) {
            AppStartRunnable.getInstance().run();
        }
    }

    /**
     * 启动初始化：偏好设置文件、图片库、权限库、本地数据库、网络变化监听
     */
    public static void runStartupTask() {
        // Must run after onCreate has set the instance, because getInstance returns null before
        // that.
        SommelierApplication application = SommelierApplication.getInstance();
        SharedPreferencesUtils.initConfigFile(application);
        Fresco.initialize(application);
        Dexter.initialize(application);
        DatabaseLoader.init();
        // Registered on the application object, so it listens for connectivity changes for the
        // whole life of the process.
        application.registerReceiver(new NetConnectReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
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
        // A null process list counts as not the main process, so start-up work is skipped.
        if (processInfos != null) {
            int myPid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                // Both checks are needed: the pid finds this process, and the name tells the main
                // process apart from the app's other processes.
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
        EMClient.getInstance().login(userId, userId, new ImLoginCallback());
    }

    /**
     * The callback of loginIm.
     */
    public static class ImLoginCallback implements EMCallBack {

        /**
         * Static bridge to the private showLoginFailure, for code outside this class that holds a
         * callback.
         */
        public static void runShowLoginFailure(ImLoginCallback callback) {
            callback.showLoginFailure();
        }

        @Override
        public void onSuccess() {
            EventBus.getDefault().post(new EMLoginEvent(true));
        }

        /**
         * The SDK calls back on its own thread; the failure is shown on the main thread.
         */
        @Override
        public void onError(int code, String error) {
            // The error code and text are not used here.
            new Handler(Looper.getMainLooper()).post(SommelierAppRunnable.create(this));
        }

        @Override
        public void onProgress(int progress, String status) {
        }

        private void showLoginFailure() {
            // Uses the application context, so the toast does not need an activity.
            Toast.makeText(SommelierApplication.getInstance(), "聊天服务器登录失败", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new EMLoginEvent(false));
        }
    }
}
