/*
 * Click listener that binds a CmdMessage to a ChatActivity. Each click forwards that message and
 * the clicked view to the activity's onCallCustomerClick.
 */
package unnamed;

import android.view.View;

import com.biz.app.im.entity.CmdMessage;
import com.caltanix.sommelier.ui.chat.ChatActivity;

public final class ChatCommandForwardClickListener implements View.OnClickListener {
    private final ChatActivity activity;
    /**
     * Final and set only by create, so every click this listener receives reports the same message
     * object.
     */
    private final CmdMessage message;

    private ChatCommandForwardClickListener(ChatActivity chatActivity, CmdMessage cmdMessage) {
        this.activity = chatActivity;
        this.message = cmdMessage;
    }

    public static View.OnClickListener create(ChatActivity chatActivity, CmdMessage cmdMessage) {
        return new ChatCommandForwardClickListener(chatActivity, cmdMessage);
    }

    private static View.OnClickListener newInstance(ChatActivity chatActivity, CmdMessage cmdMessage) {
        return new ChatCommandForwardClickListener(chatActivity, cmdMessage);
    }

    @Override
    public void onClick(View view) {
        // The message comes first and the clicked view second, and nothing else is passed on.
        this.activity.onCallCustomerClick(this.message, view);
    }
}
