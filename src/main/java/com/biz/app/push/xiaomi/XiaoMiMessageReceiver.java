/*
 * Receives Xiaomi push callbacks and logs each with a local timestamp. The four message callbacks
 * share onMessage, which also records the message's topic or alias in protected fields for
 * subclasses. Command and registration results are only logged.
 */
package com.biz.app.push.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.biz.app.util.LogUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 小米推送的基类：记下消息的 topic 或 alias 并记日志，子类按需处理
 */
public class XiaoMiMessageReceiver extends PushMessageReceiver {

    /**
     * These hold the last non-empty topic and alias seen. A message with a topic leaves mAlias
     * unchanged even if it also carries an alias.
     */
    protected String mTopic;
    protected String mAlias;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        onMessage("pass through", message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        onMessage("notification clicked", message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        onMessage("notification arrived", message);
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        onMessage("message", message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtil.print(getSimpleDate() + " command result " + message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.print(getSimpleDate() + " register result " + message);
    }

    protected String getSimpleDate() {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // callbacks.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * topic 不空时记 topic，否则记 alias
     */
    private void onMessage(String kind, MiPushMessage message) {
        LogUtil.print(getSimpleDate() + " " + kind + " " + message.getContent());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }
}
