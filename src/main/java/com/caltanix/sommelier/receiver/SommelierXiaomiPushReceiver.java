/*
 * Receives Mi Push callbacks. Each callback except a notification click goes straight to
 * XiaoMiMessageReceiver. A click is logged, and its topic or alias is stored in the inherited
 * mTopic or mAlias field. The "url" extra then becomes the data URI of WelcomeActivity_ or
 * MainActivity_, using the same shouldInit() test and intent flags as the JPush receiver. The
 * click override does not call the parent's method.
 */
package com.caltanix.sommelier.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.biz.app.push.xiaomi.XiaoMiMessageReceiver;
import com.biz.app.util.LogUtil;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.ui.home.MainActivity_;
import com.caltanix.sommelier.ui.launch.WelcomeActivity_;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class SommelierXiaomiPushReceiver extends XiaoMiMessageReceiver {
    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceiveMessage(context, miPushMessage);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Log.v("TAG_XIAOMI", "onNotificationMessageClicked is called. " +
                miPushMessage.toString());
        // The prefix is a literal string joined to the message content, not a looked-up resource.
        String log = "string.click_notification_message" + miPushMessage.getContent();
        LogUtil.print("" + getSimpleDate() + " " + log);
        // A non-empty topic wins, and the alias is then not recorded; if both are empty, neither
        // field changes and earlier values stay.
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            mTopic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            mAlias = miPushMessage.getAlias();
        }
        try {
            // getExtra() may lack "url". Any failure in this block is logged, and the click then
            // opens nothing.
            String scheme = miPushMessage.getExtra().get("url");
            // Same test as the JPush receiver: an existing application instance whose shouldInit()
            // is false sends the link to WelcomeActivity_ with CLEAR_TOP, and any other case sends
            // it to MainActivity_.
            if (SommelierApplication.getInstance() != null && !SommelierApplication.getInstance().shouldInit()) {
                Intent launcher = new Intent(context, WelcomeActivity_.class);
                launcher.setData(Uri.parse(scheme));
                launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(launcher);
            } else {
                Intent launcher = new Intent(context, MainActivity_.class);
                launcher.setData(Uri.parse(scheme));
                // NEW_TASK is required to start an activity from a receiver context.
                launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launcher);
            }
        } catch (Exception e) {
            LogUtil.print("notification open failed: " + e);
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
    }


}
