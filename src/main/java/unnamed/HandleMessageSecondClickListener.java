/*
 * Click listener that captures an activity and one CmdMessage when it is created, so a later click
 * can be tied back to that message; onClick calls onHandleMessageSecondClick with the message
 * first and the clicked view second.
 */
package unnamed;

import android.view.View;

import com.biz.app.im.entity.CmdMessage;
import com.caltanix.sommelier.base.BaseSommelierActivity;

public final class HandleMessageSecondClickListener implements View.OnClickListener {
    private final BaseSommelierActivity activity;
    private final CmdMessage message;

    private HandleMessageSecondClickListener(BaseSommelierActivity activity, CmdMessage message) {
        this.activity = activity;
        // The message is stored per listener, so each message shown needs its own instance from
        // create.
        this.message = message;
    }

    public static View.OnClickListener create(BaseSommelierActivity activity, CmdMessage message) {
        return new HandleMessageSecondClickListener(activity, message);
    }

    private static View.OnClickListener newInstance(BaseSommelierActivity activity, CmdMessage message) {
        return new HandleMessageSecondClickListener(activity, message);
    }

    @Override
    public void onClick(View view) {
        activity.onHandleMessageSecondClick(message, view);
    }
}
