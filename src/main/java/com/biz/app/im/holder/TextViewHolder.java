/*
 * Binds a plain text chat bubble: after the base and text binding, it shows the message body with
 * emoticon codes replaced.
 */
package com.biz.app.im.holder;

import android.view.View;
import android.widget.TextView;

import com.biz.app.R;
import com.biz.app.im.more.SimpleCommonUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class TextViewHolder extends BaseChatViewHolder {

    public TextView contentText;

    public TextViewHolder(View convertView, int type) {
        super(convertView);
        this.mType = type;
        contentText = (TextView) getView(R.id.tv_chatcontent);
    }


    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }


    @Override
    public void handleMessage(EMMessage message) {
        super.handleMessage(message);
        handleTextMessage(message);
        // The body is cast without a check, so this holder must only get text messages.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        //spannalbestring表情替换
        SimpleCommonUtils.spannableEmoticonFilter(contentText, txtBody.getMessage());
    }


}
