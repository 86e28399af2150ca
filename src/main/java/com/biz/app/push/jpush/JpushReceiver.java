/*
 * Handles JPush broadcasts: when a notification is opened, it logs the notification's extra data.
 * Any other action does nothing unless a subclass overrides onReceive.
 */
package com.biz.app.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.biz.app.util.LogUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送广播的基类：默认只记下打开的通知带的附加数据，子类按需处理
 */
public class JpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()) && bundle != null) {
            // Prefixing an empty string logs "null" when the notification carries no extra data.
            LogUtil.print("" + bundle.getString(JPushInterface.EXTRA_EXTRA));
        }
    }
}
