/*
 * Shows the message list under a toolbar titled with the message title, adding MessageListFragment
 * into frame_holder only on first creation.
 */
package com.biz.app.im;

import android.os.Bundle;

import com.biz.app.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;

/**
 * 消息列表页面：MessageListFragment 读取 "userId"、"KEY_ID"、"KEY_ENTITY"、"is_professional"
 */
public class MessageListActivity extends BaseSommelierActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_with_toolbar);
        // This relies on fragment_with_toolbar holding a Toolbar; otherwise mToolbar is null here.
        mToolbar.setRealTitle(this, getString(R.string.title_message));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_holder, MessageListFragment.newInstance(), MessageListFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }
}
