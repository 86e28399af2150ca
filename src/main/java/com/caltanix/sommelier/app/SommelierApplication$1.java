package com.caltanix.sommelier.app;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.biz.app.model.db.DatabaseLoader;
import com.biz.http.NetConnectReceiver;
import com.caltanix.sommelier.event.EMLoginEvent;
import com.caltanix.sommelier.utils.SharedPreferencesUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.EMCallBack;
import com.karumi.dexter.Dexter;

import de.greenrobot.event.EventBus;

import unnamed.SommelierAppRunnable;

/**
 * The callback of SommelierApplication.loginIm, which also holds the application's start-up task
 * (run through unnamed.AppStartRunnable).
 */
public class SommelierApplication$1 implements EMCallBack {

    /**
     * 启动初始化：偏好设置文件、图片库、权限库、本地数据库、网络变化监听
     */
    public static void runStartupTask() {
        SommelierApplication application = SommelierApplication.getInstance();
        SharedPreferencesUtils.initConfigFile(application);
        Fresco.initialize(application);
        Dexter.initialize(application);
        DatabaseLoader.init();
        application.registerReceiver(new NetConnectReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void runShowLoginFailure(SommelierApplication$1 callback) {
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
        new Handler(Looper.getMainLooper()).post(SommelierAppRunnable.create(this));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    private void showLoginFailure() {
        Toast.makeText(SommelierApplication.getInstance(), "聊天服务器登录失败", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new EMLoginEvent(false));
    }
}
