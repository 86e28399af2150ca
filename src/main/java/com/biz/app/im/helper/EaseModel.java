/*
 * Reads and writes the chat alert switches as booleans through SharedPreferencesUtil, with one key
 * per switch in one shared file.
 */
package com.biz.app.im.helper;

import android.content.Context;

import com.biz.http.util.SharedPreferencesUtil;

/**
 * 聊天提醒设置：新消息通知、声音、振动，保存在 "ease_setting" 中，默认全部打开
 */
public class EaseModel {

    /**
     * Every switch is stored in this file. The getter and setter of one switch must use the same
     * key string, or they would read and write different entries.
     */
    private static final String FILE = "ease_setting";

    private final Context context;

    public EaseModel(Context context) {
        this.context = context;
    }

    public boolean getSettingMsgNotification() {
        return SharedPreferencesUtil.getBoolean(context, FILE, "msg_notification", true);
    }

    public void setSettingMsgNotification(boolean enabled) {
        SharedPreferencesUtil.setBoolean(context, FILE, "msg_notification", enabled);
    }

    public boolean getSettingMsgSound() {
        return SharedPreferencesUtil.getBoolean(context, FILE, "msg_sound", true);
    }

    public void setSettingMsgSound(boolean enabled) {
        SharedPreferencesUtil.setBoolean(context, FILE, "msg_sound", enabled);
    }

    public void setSettingMsgVibrate(boolean enabled) {
        SharedPreferencesUtil.setBoolean(context, FILE, "msg_vibrate", enabled);
    }
}
