/*
 * One-to-one chat that uses ChatViewFragment as is; its onSetMessageAttributes adds nothing to
 * outgoing messages.
 */
package com.biz.app.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.hyphenate.chat.EMMessage;

/**
 * 单聊
 */
public class ChatSingeFragment extends ChatViewFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }
}
