/*
 * Click listener that ties one CmdMessage to a ChatActivity. Each click forwards that message and
 * the clicked view to onHandleMessageSecondClick.
 */
package unnamed;

import android.view.View;

import com.biz.app.im.entity.CmdMessage;
import com.caltanix.sommelier.ui.chat.ChatActivity;

public final class ChatCommandCopyClickListener implements View.OnClickListener {
    private final ChatActivity activity;
    /**
     * Captured once and never reassigned; a view showing a different message must get a listener
     * created for that message.
     */
    private final CmdMessage message;

    private ChatCommandCopyClickListener(ChatActivity activity2, CmdMessage message2) {
        this.activity = activity2;
        this.message = message2;
    }

    public static View.OnClickListener create(ChatActivity chatActivity, CmdMessage cmdMessage) {
        return new ChatCommandCopyClickListener(chatActivity, cmdMessage);
    }

    private static View.OnClickListener newInstance(ChatActivity chatActivity, CmdMessage cmdMessage) {
        return new ChatCommandCopyClickListener(chatActivity, cmdMessage);
    }

    @Override
    public void onClick(View view) {
        // The view passed on is the one clicked, so one message can serve several views that share
        // this listener.
        this.activity.onHandleMessageSecondClick(this.message, view);
    }
}
