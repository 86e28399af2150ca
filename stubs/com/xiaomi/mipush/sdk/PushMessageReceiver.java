// Stand-in for Xiaomi push's PushMessageReceiver (not served). The push service's broadcast (action
// com.xiaomi.mipush.RECEIVE_MESSAGE) carries the message as the extra KEY_MESSAGE (a MiPushMessage or,
// for a command's result, a MiPushCommandMessage) and what happened to it as KEY_TYPE (a message of no
// known type goes to onReceiveMessage); onReceive hands it to the matching callback. No push service
// runs here: only a test sends such a broadcast.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_TYPE = "key_type";

    public static final int TYPE_PASS_THROUGH = 0;
    public static final int TYPE_NOTIFICATION_ARRIVED = 1;
    public static final int TYPE_NOTIFICATION_CLICKED = 2;
    public static final int TYPE_REGISTER_RESULT = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(KEY_MESSAGE);
        int type = intent.getIntExtra(KEY_TYPE, -1);
        if (message instanceof MiPushMessage) {
            MiPushMessage pushMessage = (MiPushMessage) message;
            if (type == TYPE_PASS_THROUGH) {
                onReceivePassThroughMessage(context, pushMessage);
            } else if (type == TYPE_NOTIFICATION_ARRIVED) {
                onNotificationMessageArrived(context, pushMessage);
            } else if (type == TYPE_NOTIFICATION_CLICKED) {
                onNotificationMessageClicked(context, pushMessage);
            } else {
                onReceiveMessage(context, pushMessage);
            }
        } else if (message instanceof MiPushCommandMessage) {
            if (type == TYPE_REGISTER_RESULT) {
                onReceiveRegisterResult(context, (MiPushCommandMessage) message);
            } else {
                onCommandResult(context, (MiPushCommandMessage) message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
