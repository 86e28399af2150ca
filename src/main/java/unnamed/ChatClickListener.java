package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.chat.ChatActivity;

/**
 * Holds only the activity; the clicked view is the sole per-click input passed to onCloseCmdMessageClick.
 */
public final class ChatClickListener implements View.OnClickListener {
    private final ChatActivity activity;

    private ChatClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public static View.OnClickListener create(ChatActivity chatActivity) {
        return new ChatClickListener(chatActivity);
    }

    private static View.OnClickListener newInstance(ChatActivity chatActivity) {
        return new ChatClickListener(chatActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCloseCmdMessageClick(view);
    }
}
