/*
 * Acts when a JPush notification is opened. It parses the notification extras as a string map,
 * takes the "url" entry and starts an activity with that value as its data URI. WelcomeActivity_
 * is chosen when the application instance exists and its shouldInit() returns false; otherwise
 * MainActivity_ is started. onReceive does not call the parent's onReceive, so JpushReceiver's own
 * handling does not run for any broadcast that reaches this class.
 */
package com.caltanix.sommelier.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.biz.app.push.jpush.JpushReceiver;
import com.biz.app.util.LogUtil;
import com.biz.http.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.ui.home.MainActivity_;
import com.caltanix.sommelier.ui.launch.WelcomeActivity_;

import java.util.Map;

public class SommelierJpushReceiver extends JpushReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Only the notification-opened action is handled; every other JPush broadcast that reaches
        // this receiver is ignored.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            if (bundle != null) {
                LogUtil.print("" + bundle.getString(JPushInterface.EXTRA_EXTRA));
                try {
                    // The extras are parsed as a flat JSON object of string values. Any exception
                    // from here onward is logged, and no screen opens.
                    Map<String, String> map = GsonUtil.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), new
                            TypeToken<Map<String, String>>() {
                            }.getType());
                    if (map != null) {
                        // A missing "url" leaves scheme null, and Uri.parse(null) then throws
                        // NullPointerException, which the catch below logs.
                        String scheme = map.get("url");
                        LogUtil.print("" + map.get("url"));
                        if(SommelierApplication.getInstance()!=null && !SommelierApplication.getInstance().shouldInit()){
                            LogUtil.print("be killed  launcher" + map.get("url"));
                            Intent launcher = new Intent(context, WelcomeActivity_.class);
                            launcher.setData(Uri.parse(scheme));
                            // NEW_TASK is needed because the context belongs to a receiver, not an
                            // Activity; CLEAR_TOP also removes any activities above an existing
                            // WelcomeActivity_ in that task.
                            launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(launcher);
                        }else {
                            LogUtil.print("main " + map.get("url"));
                            Intent launcher = new Intent(context, MainActivity_.class);
                            launcher.setData(Uri.parse(scheme));
                            // This branch sets only NEW_TASK, so activities already in the task
                            // stay in place.
                            launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(launcher);
                        }

                    }
                } catch (Exception e) {
                    LogUtil.print("notification open failed: " + e);
                }
            }
        }

    }

}
