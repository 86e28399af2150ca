/*
 * Click listener that holds only a MessageListActivity and passes each clicked view to its
 * onCloseCmdMessageClick. Because it keeps no per-view state, one instance can serve any number of
 * views.
 */
package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.chat.MessageListActivity;

public final class MessageListClickListener implements View.OnClickListener {
    private final MessageListActivity activity;

    private MessageListClickListener(MessageListActivity messageListActivity) {
        this.activity = messageListActivity;
    }

    public static View.OnClickListener create(MessageListActivity messageListActivity) {
        return new MessageListClickListener(messageListActivity);
    }

    private static View.OnClickListener newInstance(MessageListActivity messageListActivity) {
        return new MessageListClickListener(messageListActivity);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the only per-click input, so the activity must tell views apart from
        // that argument alone.
        this.activity.onCloseCmdMessageClick(view);
    }
}
