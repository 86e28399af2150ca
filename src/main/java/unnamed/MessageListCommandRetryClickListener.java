/*
 * Click listener that pairs one CmdMessage with a MessageListActivity. On each click it calls
 * onChatClick with that message and the clicked view.
 */
package unnamed;

import android.view.View;

import com.biz.app.im.entity.CmdMessage;
import com.caltanix.sommelier.ui.chat.MessageListActivity;

public final class MessageListCommandRetryClickListener implements View.OnClickListener {
    private final MessageListActivity activity;
    /**
     * Fixed per listener; rows bound to other messages need their own instances, since this field
     * never changes after create.
     */
    private final CmdMessage message;

    private MessageListCommandRetryClickListener(MessageListActivity messageListActivity, CmdMessage cmdMessage) {
        this.activity = messageListActivity;
        this.message = cmdMessage;
    }

    public static View.OnClickListener create(MessageListActivity messageListActivity, CmdMessage cmdMessage) {
        return new MessageListCommandRetryClickListener(messageListActivity, cmdMessage);
    }

    private static View.OnClickListener newInstance(MessageListActivity messageListActivity, CmdMessage cmdMessage) {
        return new MessageListCommandRetryClickListener(messageListActivity, cmdMessage);
    }

    @Override
    public void onClick(View view) {
        // The activity and the message were fixed at creation, so the clicked view is the only
        // input that varies from one click to the next.
        this.activity.onChatClick(this.message, view);
    }
}
