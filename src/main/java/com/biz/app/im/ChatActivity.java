/*
 * Hosts one chat screen. onCreate picks a fragment from the "userId" extra, onNewIntent forwards a
 * repeated launch to that fragment, and the EaseUI singleton's chat-activity flag is true from
 * onCreate until onDestroy. A fragment is added only on a fresh start; after recreation the
 * FragmentManager restores the existing one.
 */
package com.biz.app.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.biz.app.R;
import com.biz.app.im.event.EMRefreshEvent;
import com.biz.app.im.helper.EaseUI;
import com.caltanix.sommelier.base.BaseSommelierActivity;

import de.greenrobot.event.EventBus;

/**
 * 聊天页面
 */
public class ChatActivity extends BaseSommelierActivity {

    public String toChatUsername;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toChatUsername = getIntent().getStringExtra("userId");
        // If the extra matches either customer-service id, ignoring case, ChatCustomFragment is
        // used. Any other id, including null, gets ChatSingeFragment.
        if (savedInstanceState == null && (getString(R.string.ease_service).equalsIgnoreCase(toChatUsername) ||
                getString(R.string.ease_service_sommelier).equalsIgnoreCase(toChatUsername))) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ChatCustomFragment(), ChatCustomFragment.class.getName())
                    .commitAllowingStateLoss();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ChatSingeFragment(), ChatSingeFragment.class.getName())
                    .commitAllowingStateLoss();
        }
        EaseUI.getInstance().setChatActivity(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag set in onCreate and posts EMRefreshEvent so that subscribers can refresh
        // once the chat closes.
        EaseUI.getInstance().setChatActivity(false);
        EventBus.getDefault().post(new EMRefreshEvent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Looks up fragments by the class-name tags used in onCreate, trying the custom fragment
        // first. Either one is cast to ChatViewFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ChatCustomFragment.class.getName());
        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentByTag(ChatSingeFragment.class.getName());
        }
        if (fragment != null) {
            ((ChatViewFragment) fragment).sendExtraMessage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the notifier each time the chat comes to the front.
        EaseUI.getInstance().getNotifier().reset();
    }
}
