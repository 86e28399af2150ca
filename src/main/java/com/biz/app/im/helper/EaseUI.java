/*
 * Keeps one process-wide EaseUI. It holds whether the chat screen is in front and a notifier that
 * clears the new message notification. getInstance is synchronized, so concurrent first calls
 * still create a single instance.
 */
package com.biz.app.im.helper;

import android.app.NotificationManager;
import android.content.Context;

import com.biz.http.application.HttpApplication;

/**
 * 聊天界面状态与新消息通知
 */
public class EaseUI {

    private static EaseUI instance;

    private final EaseNotifier notifier = new EaseNotifier();

    /**
     * 聊天界面是否在前台
     */
    private boolean chatActivity;

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public void setChatActivity(boolean chatActivity) {
        this.chatActivity = chatActivity;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    /**
     * 新消息通知栏
     */
    public static class EaseNotifier {

        /**
         * reset cancels only this app's notification posted under this id, so the code that posts
         * the new message notification has to use the same id.
         */
        private static final int NOTIFY_ID = 0x155;

        /**
         * 进入聊天时清除新消息通知
         */
        public void reset() {
            NotificationManager manager = (NotificationManager) HttpApplication.getAppContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService may return null, in which case nothing is cancelled.
            if (manager != null) {
                manager.cancel(NOTIFY_ID);
            }
        }
    }
}
