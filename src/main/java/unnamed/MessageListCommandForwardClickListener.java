/*
 * Click listener that binds a CmdMessage to a MessageListActivity. Each click forwards that
 * message and the clicked view to the activity's onCallCustomerClick.
 */
package unnamed;

import android.view.View;

import com.biz.app.im.entity.CmdMessage;
import com.caltanix.sommelier.ui.chat.MessageListActivity;

public final class MessageListCommandForwardClickListener implements View.OnClickListener {
    private final MessageListActivity activity;
    /**
     * Final and set only through create, so every click this listener receives reports the same
     * message object, however many times it fires.
     */
    private final CmdMessage message;

    private MessageListCommandForwardClickListener(MessageListActivity messageListActivity, CmdMessage cmdMessage) {
        this.activity = messageListActivity;
        this.message = cmdMessage;
    }

    public static View.OnClickListener create(MessageListActivity messageListActivity, CmdMessage cmdMessage) {
        return new MessageListCommandForwardClickListener(messageListActivity, cmdMessage);
    }

    private static View.OnClickListener newInstance(MessageListActivity messageListActivity, CmdMessage cmdMessage) {
        return new MessageListCommandForwardClickListener(messageListActivity, cmdMessage);
    }

    @Override
    public void onClick(View view) {
        // The message comes first and the view second; no other data is passed, so anything else
        // the handler needs must come from these two.
        this.activity.onCallCustomerClick(this.message, view);
    }
}
