/*
 * Lists chat conversations, with up to two pinned rows ahead of those passed to setList: a service
 * conversation, then a system conversation. getItem maps adapter positions past the pinned rows
 * back into the list. Each row is bound from the conversation's user name, an optional LogoEntity
 * map that supplies name and avatar, and the last message. Tapping a row asks the host fragment,
 * if one is set, to open a single chat with that user name.
 */
package com.biz.app.im;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.R;
import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.util.ImDateUtils;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.Date;
import java.util.Map;

/**
 * 会话列表：客服与系统消息会话置顶，其余按 setList 的顺序；点击进入单聊
 */
public class MessageListAdapter extends BaseRecyclerViewAdapter<EMConversation> {

    /**
     * Keyed by user id as a long; the service account looks up ChatViewFragment.SERVICE_ID
     * instead.
     */
    private Map<Long, LogoEntity> logoEntityMap;
    /**
     * Pinned at position 0 when set.
     */
    private EMConversation serviceEMConversation;
    /**
     * Pinned after the service row when set, or at 0 without it.
     */
    private EMConversation systemEMConversation;

    public MessageListAdapter(Context context) {
        super(context);
    }

    public void setLogoEntityMap(Map<Long, LogoEntity> logoEntityMap) {
        this.logoEntityMap = logoEntityMap;
    }

    public void setServiceEMConversation(EMConversation serviceEMConversation) {
        this.serviceEMConversation = serviceEMConversation;
    }

    public void setSystemEMConversation(EMConversation systemEMConversation) {
        this.systemEMConversation = systemEMConversation;
    }

    private int getTopCount() {
        // 0, 1 or 2, one for each pinned conversation that is set.
        return (serviceEMConversation != null ? 1 : 0) + (systemEMConversation != null ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        // The pinned rows are added to the list size, so positions cover both.
        return getTopCount() + getAdapterItemCount();
    }

    @Override
    public EMConversation getItem(int position) {
        // With both pinned, 0 is service, 1 is system and 2 maps to list index 0; with only system
        // set, 0 is system and 1 maps to index 0.
        if (serviceEMConversation != null) {
            if (position == 0) {
                return serviceEMConversation;
            }
            position--;
        }
        if (systemEMConversation != null) {
            if (position == 0) {
                return systemEMConversation;
            }
            position--;
        }
        return super.getItem(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type and layout.
        return new ConversationViewHolder(inflater(R.layout.ease_row_chat_history, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ConversationViewHolder viewHolder = (ConversationViewHolder) holder;
        final EMConversation conversation = getItem(position);
        String userName = conversation.getUserName();
        LogoEntity logoEntity = null;
        // Without a map, logoEntity stays null and the row falls back to the user name and the
        // default icon.
        if (logoEntityMap != null) {
            // Other user names are turned into the key by Utils.getLong.
            logoEntity = logoEntityMap.get(userName.equalsIgnoreCase(getString(R.string.ease_service))
                    ? ChatViewFragment.SERVICE_ID : Utils.getLong(userName));
        }

        int defaultIcon = R.drawable.ic_default_head;
        // A non-empty username from the entity wins over the raw user name, but the three special
        // accounts below override both.
        String name = logoEntity != null && !TextUtils.isEmpty(logoEntity.username) ? logoEntity.username : userName;
        // Matching is case-insensitive against string resources; only the service and sommelier
        // accounts get their own icons.
        if (userName.equalsIgnoreCase(getString(R.string.ease_service))) {
            defaultIcon = R.drawable.ic_service;
            name = getString(R.string.text_custom);
        } else if (userName.equalsIgnoreCase(getString(R.string.ease_service_sommelier))) {
            defaultIcon = R.mipmap.ic_sommelier_server;
            name = getString(R.string.text_custom_sommelier);
        } else if (userName.equalsIgnoreCase(getString(R.string.system_service))) {
            name = getString(R.string.title_notice);
        }
        viewHolder.nameText.setText(name);
        // With no LogoEntity an empty path is passed, and defaultIcon is given for both image
        // options.
        LoadImageUtil.Builder()
                .load(logoEntity != null ? logoEntity.iconpath : "")
                .defaultBack()
                .http()
                .build()
                .imageOptions(defaultIcon, defaultIcon)
                .displayImage(viewHolder.avatar);

        EMMessage lastMessage = conversation.getLastMessage();
        // A conversation with no messages gets empty text and time, which clears what a recycled
        // holder showed before.
        if (lastMessage != null) {
            viewHolder.messageText.setText(getMessageDigest(lastMessage));
            viewHolder.timeText.setText(ImDateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
        } else {
            viewHolder.messageText.setText("");
            viewHolder.timeText.setText("");
        }

        // The listener is set on each bind, replacing the one from the holder's previous row;
        // without a host fragment a tap does nothing.
        viewHolder.itemView.setOnClickListener(v -> {
            if (getFragment() != null) {
                getFragment().startSingleChat(conversation.getUserName());
            }
        });
    }

    /**
     * 最后一条消息的摘要：文字（卡片消息的文字即其类型，如 [订单]），图片与位置显示类型
     */
    private String getMessageDigest(EMMessage message) {
        // Image messages are told apart by ChatAdapter.isMessageType with "geoLocation", so
        // location shares get the location label.
        if (message.getType() == EMMessage.Type.IMAGE) {
            return ChatAdapter.isMessageType(message, "geoLocation")
                    ? getString(R.string.msg_location) : getString(R.string.msg_picture);
        }
        if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        // Other body types give an empty digest.
        return "";
    }

    class ConversationViewHolder extends BaseViewHolder {
        CustomDraweeView avatar;
        TextView nameText;
        TextView messageText;
        TextView timeText;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            avatar = (CustomDraweeView) getView(R.id.avatar);
            // Circle rounding is set once per holder, as holders are reused across rows.
            avatar.setRoundAsCircle(true);
            nameText = (TextView) getView(R.id.tv_name);
            messageText = (TextView) getView(R.id.text1);
            timeText = (TextView) getView(R.id.text2);
        }
    }
}
